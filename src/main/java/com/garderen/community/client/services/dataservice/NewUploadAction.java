package com.garderen.community.client.services.dataservice;

/**
 * Action for uploading a brand new document (with new metadata), uses the "DocUpload"
 * command.
 */
public class NewUploadAction extends UploadAction {

    @Override
    protected String getCommandName() {
        return "DocUpload";
    }
}

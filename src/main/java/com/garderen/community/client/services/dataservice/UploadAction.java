/*
 * Base for upload actions: execute passes the upload data's stream, size, name and content type,
 * plus its params and the subclass's command name, to the service's filePost.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

public abstract class UploadAction extends Action {
  protected abstract String getCommandName();
  
  public Response execute(CommunityClientServiceIf clientService, ActionData data) {
    // Data must be an UploadActionData, or the cast throws ClassCastException.
    return clientService.filePost(((UploadActionData)data).getInputStream(), ((UploadActionData)data).getSize(), data.getParams(), getCommandName(), ((UploadActionData)data).getName(), ((UploadActionData)data).getContentType());
  }
}

package com.garderen.community.client.services.dataservice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The actionData for a MultiUploadAction
 */
public class MultiUploadActionData extends SimpleActionData {

    private List files = new ArrayList();
    
    /**
     * Creates a file to be uploaded; nothing is added if the stream is null
     * 
     * @param is the content of the file
     * @param size the size of the file
     * @param name the name of the file
     * @param contentType the content type of the file
     */
    public void addFile(InputStream is, long size, String name, String contentType) {
        if(is != null){
            UploadFile uf = new UploadFile();
            uf.setInputStream(is);
            uf.setSize(size);
            uf.setContentType(contentType);
            uf.setName(name);
            files.add(uf);
        }
    }

    /**
     * Returns the files to be uploaded to the server 
     * 
     * @return list of files to be uploaded
     */
    public List getFiles(){
        return files;
    }

    /**
     * Creates an instance of a MultiUploadActionData object with just the params 
     * 
     * @param pAllParams all params of a request
     */
    public MultiUploadActionData(Map pAllParams) {
        super(pAllParams);
    }

    /**
     * Creates an instance of a MultiUploadActionData object with just the params starting with prefix
     * 
     * @param pAllParams all params of a request
     * @param prefix string which prefixed each parameter to be added
     */
    public MultiUploadActionData(Map pAllParams, String prefix) {
        super(pAllParams, prefix);
    }

}

/*
 * Holds the stream, size, name and content type of one uploaded file, the same fields
 * UploadActionData carries, but without any request parameters.
 */
package com.garderen.community.client.services.dataservice;

import java.io.InputStream;

public class UploadFile {
  /**
   * Every field stays null, or 0 for size, until it is set.
   */
  private InputStream in = null;
  private long size = 0L;
  private String name = null;
  private String contentType = null;
  
  public void setInputStream(InputStream pIn) { this.in = pIn; }
  public InputStream getInputStream() { return this.in; }
  public void setSize(long pSize) { this.size = pSize; }
  public long getSize() { return this.size; }
  public void setName(String pName) { this.name = pName; }
  public String getName() { return this.name; }
  public void setContentType(String pType) { this.contentType = pType; }
  public String getContentType() { return this.contentType; }
}

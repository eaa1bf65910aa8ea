/*
 * Holds request parameters as a map from name to a String array and hands them out as name/value
 * pairs that carry only the first array element. Entries can be copied from another map,
 * optionally keeping only keys that start with a given prefix and stripping that prefix, and can
 * later be added or read one at a time under the same prefix rule.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.util.NVPair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleActionData extends ActionData {
  private static Log logger = LogFactory.getLog(SimpleActionData.class);
  
  /**
   * Values are expected to be String arrays, since getParams and getParam cast each value to
   * String[] and read index 0.
   */
  protected Map paramsMap = new HashMap();
  
  public SimpleActionData() {}
  
  public SimpleActionData(Map params) {
    this.paramsMap.putAll(params);
  }
  
  /**
   * With prefix "form_", the key "form_title" is stored as "title" and keys lacking the prefix are
   * dropped, while a null prefix copies every entry unchanged.
   */
  public SimpleActionData(Map params, String prefix) {
    Iterator paramsIt = params.entrySet().iterator();
    while (paramsIt.hasNext()) {
      Map.Entry entry = (Map.Entry)paramsIt.next();
      if (prefix == null) {
        this.paramsMap.put(entry.getKey(), entry.getValue());
      } else if (((String)entry.getKey()).startsWith(prefix)) {
        String newEntryName = ((String)entry.getKey()).substring(prefix.length());
        this.paramsMap.put(newEntryName, entry.getValue());
      } 
    } 
  }
  
  public void addParams(String name, String value) {
    addParam(name, value);
  }
  
  /**
   * The array order follows HashMap iteration, not insertion order.
   */
  public NVPair[] getParams() {
    NVPair[] params = new NVPair[this.paramsMap.entrySet().size()];
    Iterator it = this.paramsMap.entrySet().iterator();
    int j = 0;
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      params[j] = new NVPair((String)entry.getKey(), ((String[])entry.getValue())[0]);
      logger.debug("Parameter " + entry.getKey() + " = " + ((String[])entry.getValue())[0]);
      j++;
    } 
    return params;
  }
  
  public NVPair getParam(String name) {
    return getParam(name, null);
  }
  
  /**
   * Given prefix "form_", the name "form_title" looks up "title", while "title" returns null.
   */
  public NVPair getParam(String name, String prefix) {
    if (prefix != null && !name.startsWith(prefix))
      return null; 
    String key = name;
    if (prefix != null && name.startsWith(prefix))
      key = name.substring(prefix.length()); 
    if (this.paramsMap.containsKey(key)) {
      String[] values = (String[])this.paramsMap.get(key);
      return new NVPair(key, values[0]);
    } 
    return null;
  }
  
  public void addParam(String name, String value) {
    addParam(name, value, null);
  }
  
  /**
   * Replaces any earlier value under the same key, and a name without the prefix is ignored.
   */
  public void addParam(String name, String value, String prefix) {
    if (prefix == null) {
      this.paramsMap.put(name, new String[] { value });
    } else if (name.startsWith(prefix)) {
      this.paramsMap.put(name.substring(prefix.length()), new String[] { value });
    } 
  }
}

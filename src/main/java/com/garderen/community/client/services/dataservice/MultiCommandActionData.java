package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.util.NVPair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The actionData for a MultiCommandAction
 */
public class MultiCommandActionData extends SimpleActionData {

  /**
   * Keyed by "number_actionName", for example "2_ModifyObject". Each value collects that command's
   * fields.
   */
  private SortedMap<String, MultiAction> sortedMap = null;
  private String[] returnObjectURL = null;
  private Map filterParam = new HashMap();

  private static Log logger = LogFactory.getLog(MultiCommandActionData.class);
  
  /**
   * Constructor
   * 
   * @param pAllParams all params of a request
   * @param prefix string which prefixed each parameter of a request belonging to a command in a batch
   */
  public MultiCommandActionData(Map pAllParams, String prefix) {
    super(pAllParams, prefix);
    sortedMap = new TreeMap<String, MultiAction>();
    //we need the return ID attribute because it could have the prefix
    returnObjectURL = (String[]) pAllParams.get("return");
    
    Iterator<Map.Entry<String, Object>> paramsIt = pAllParams.entrySet().iterator();
    
    while(paramsIt.hasNext()){
      Map.Entry<String, Object> entry = paramsIt.next();
      
      if(entry.getKey().startsWith(prefix)){
          // With prefix "cmd_", the key "cmd_1_ModifyObject_name" becomes "1_ModifyObject_name".
          String number_actionName_fieldName = entry.getKey().substring(prefix.length());
          storeParameter(number_actionName_fieldName, entry.getValue());
      }
    }
  }

  /**
   * Adds a parameter to the action data which belongs to a command.
   * If no prefix is specified, the parameter is stored as given; otherwise it is
   * only stored if the value starts with the prefix.
   * @param name name of the parameter
   * @param value value of the parameter
   * @param prefix string which prefixes each parameter of a request.
   */
  @Override
  public void addParam(String name, String value, String prefix) {
    super.addParam(name, value, prefix);
    if(prefix == null) {
      // With no prefix, name must already have the "number_action_field" form.
      storeParameter(name, new String[] { value });
    }
    else if(value.startsWith(prefix)){
      storeParameter(name, new String[] { value.substring(prefix.length()) });
    }
  }

  /**
   * Retrieves all commands added
   * @return the map of commands
   */
  public SortedMap getCommands() {
    return this.sortedMap;
  }
  
  /**
   * Stores a parameter name under the correct commandName
   * @param number_actionName_fieldName parameter name
   * @param value value of the parameter
   */
  private void storeParameter(String number_actionName_fieldName, Object value){
    // Matched case-insensitively. The flag goes into every command already stored and, through
    // filterParam, into every command created later.
    if(number_actionName_fieldName.equalsIgnoreCase("antisamy-filtered")){
      //add antisamy-filtered to all actions, and to those stored later
      filterParam.put(number_actionName_fieldName, value);
      for(Map.Entry<String, MultiAction> entry : sortedMap.entrySet()){
        MultiAction action = entry.getValue();
        Map act = action.paramsMap();
        act.put(number_actionName_fieldName, value);
      }
      return;
    }
    
    // The text is split at its first two underscores. "2_ModifyObject_title" gives command key
    // "2_ModifyObject", action "ModifyObject" and field "title". Field names may contain further
    // underscores. A name with fewer than two underscores makes substring throw
    // StringIndexOutOfBoundsException.
    int firstUnderscore = number_actionName_fieldName.indexOf("_");
    int secondUnderscore = number_actionName_fieldName.indexOf("_", firstUnderscore+1);
    String fieldName = number_actionName_fieldName.substring(secondUnderscore+1);
    String actionName = number_actionName_fieldName.substring(firstUnderscore+1, secondUnderscore);
    String number_actionName = number_actionName_fieldName.substring(0, secondUnderscore);
    
    if (null == sortedMap.get(number_actionName)) {
      //we don't have a MultiAction stored for this command.
      Map map = new HashMap();
      if(null != returnObjectURL){
      //we need the return Object URL attribute because it could have the prefix
        map.put("return", returnObjectURL);
      }
      // Order matters: "return", then the filter flag, then the field. A field with the same name
      // overrides the earlier entries.
      map.putAll(filterParam);
      map.put(fieldName, value);
      MultiAction action = new MultiAction(actionName, map);
      sortedMap.put(number_actionName, action);        
    }
    else {
      MultiAction action = sortedMap.get(number_actionName);
      Map act = action.paramsMap();
      // A repeated field name for the same command replaces the earlier value.
      act.put(fieldName, value);
    }
  }
  
  /**
   * Small helper class representing one command of a batch sequence
   */
  public class MultiAction {
    private String name;
    private Map params = new HashMap();
    
    /**
     * Constructor
     * @param pName the name of a command
     * @param pParams a map of parameters for the command
     */
    public MultiAction(String pName, Map pParams){
      name = pName;
      params = pParams;
    }
    
    /**
     * Returns the name of the command
     * 
     * @return commandName
     */
    public String getCmdName(){
      return name;
    }
    
    /**
     * Returns a map containing all parameters for the action
     * 
     * @return all parameters
     */
    public Map paramsMap(){
      return params;
    }
    
    /**
     * Retuns all parameters of a command
     * 
     * @return NVPairs of all parameters
     */
    public NVPair[] getParams() {
      NVPair[] outparams = new NVPair[params.entrySet().size()];
      Iterator it = params.entrySet().iterator();
      boolean infoLogging = logger.isInfoEnabled();
      for (int j = 0; it.hasNext(); j++) {
        Map.Entry entry = (Map.Entry) it.next();
        // Every value must be a String[], and only its first element is sent. Param order follows
        // HashMap iteration, so it is unspecified.
        outparams[j] = new NVPair((String) entry.getKey(), ((String[]) entry.getValue())[0]);
        if (infoLogging) {
          logger.info("Parameter " + entry.getKey() + " = " + ((String[]) entry.getValue())[0]);
        }
      }
      return outparams;
    }
  }
}

package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedMap;

import org.apache.commons.logging.LogFactory;

/**
 * This is an abstracted action class that is passed to the CommunityDataservice when it needs to
 * execute any number of commands on the server.
 * This hides the actual handling of the command from the classes that are using the data service and
 * provides a good abstraction since the actual details of the command are
 * hidden from the use of the data service. The advantage of this implementation is that the
 * actual command could change without having a dramatic impact on the
 * use of the bean.
 * 
 * The QueryProcessor uses this class to retrieve the result of the commands. 
 *  
 */
public class MultiCommandAction extends Action {

  /**
   * Executes a batch set of commands
   * @param clientService clientService to execute the command
   * @param data must contain commands to be batched
   * @return response from last command
   */
  @Override
  protected Response execute(CommunityClientServiceIf clientService, ActionData data) {
    Response response = null;
    // The data must be a MultiCommandActionData; any other ActionData fails with a
    // ClassCastException.
    SortedMap commands = ((MultiCommandActionData) data).getCommands();

    // Commands run in the string order of their "number_action" keys. "10_X" sorts before "2_X",
    // so numbers above 9 need leading zeros to keep their numeric order.
    final Collection commandSet = commands.values();

    final Iterator commandItr = commandSet.iterator();
    while (commandItr.hasNext()) {
      final MultiCommandActionData.MultiAction action = (MultiCommandActionData.MultiAction) commandItr.next();
      response = clientService.post(action.getParams(), action.getCmdName());
      // The batch stops at the first null or error response. Commands posted before it are not
      // undone here.
      if ((response != null && response.getResponseCode() == XAPIConstants.RESPONSE_ERROR) || null == response) {
        LogFactory.getLog(getClass()).error("Batch command " + action.getCmdName() + " failed; Command batch will not be completed");
        break;
      }
    }
    // Returns the last response received: the failing one, or null when there were no commands.
    return response;
  }

}

/*
 * Collects a site id, a domain id and a list of activity names, and on execute turns them into
 * request parameters and fetches the "activityfeed" object through the client service. A null
 * response or an error response code becomes a CCSErrorResponseException; any other response is
 * returned unchanged.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.common.XAPIUtil;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActivityFeedQuery extends Query {
    /**
     * Separator placed between action and object, so "comment" and "community" become
     * "comment.community".
     */
    private static final String JOIN = ".";
    /**
     * Activities in insertion order; duplicates are kept.
     */
    private ArrayList<String> activities = new ArrayList<String>();
    private String siteId;
    private String domainId;
    static final Log logger = LogFactory.getLog(ActivityFeedQuery.class);

    public ActivityFeedQuery() {
    }

    public ActivityFeedQuery(String siteId, String domainId) {
        setSiteId(siteId);
        setDomainId(domainId);
    }

    public ActivityFeedQuery(String siteId, String domainId, String activity) {
        setSiteId(siteId);
        setDomainId(domainId);
        activities.add(activity);
    }

    /**
     * Adds an activity to the query. The action and object are concatenated
     * with a period as the separator, and passed into the query to
     * indicate certain activities
     *
     * @param action The action of the activity, for example, comment
     * @param object The object of the operation, for example, community
     * @return If an activity was added to the query
     */
    public boolean addActivity(String action, String object) {
        if (action != null) {
            // The "all" activity is stored alone and the object is ignored, so addActivity("all",
            // null) still stores it and returns true.
            if (action.equals("all"))
                activities.add(action);
            else
            {
                // Any other action needs an object; with a null object nothing is stored and false
                // is returned.
                if (object != null)
                    activities.add(action + JOIN + object);
                else
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null when no activities were added; otherwise hands the list, as an array in
     * insertion order, to XAPIUtil.aggregateCommands.
     */
    protected String getAggregatedActivities() {
        String aggregatedActivities = null;

        if (activities != null && activities.size() > 0) {
            String[] activitiesArray = activities.toArray(new String[activities.size()]);
            aggregatedActivities = XAPIUtil.aggregateCommands(activitiesArray);
        }

        return aggregatedActivities;
    }

    @Override
    protected Response execute(CommunityClientServiceIf clientService) {
        Response response;

        // Each parameter is added only when it has a value, so an unset site, domain or empty
        // activity list is left out of the request instead of being sent empty.
        if (this.getSiteId() != null)
            addAdditionalParam("siteid", this.getSiteId());
        if (this.getDomainId() != null)
            addAdditionalParam("domainid", this.getDomainId());
        if (activities != null && activities.size() > 0)
            addAdditionalParam("activities", this.getAggregatedActivities());

        response = clientService.getObject("activityfeed", this.getAllParams());

        // The exception receives the response even when it is null, so code handling it must cope
        // with a null response.
        if (response == null || response.getResponseCode() == XAPIConstants.RESPONSE_ERROR) {
            if (logger.isDebugEnabled()) {
                if (response == null)
                    logger.debug("Response was null");
                else {
                    logger.debug("Failed to retrieve activity feed - 500 error");
                    logger.debug("Response is " + response.getResponseHeaders() + " - " + response.getData());
                }
            }
            throw new CCSErrorResponseException("Failed to retrieve activity feed", response);
        }
        return response;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}

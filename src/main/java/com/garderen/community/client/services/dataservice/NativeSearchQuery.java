package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;
import com.garderen.community.client.services.util.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is used to run a search or list native objects on the server
 */
public class NativeSearchQuery extends Query {

    private NativeObject parent;
    private String searchType;

    public NativeSearchQuery() {
        this.parent = null;
        // With the defaults there is no parent lookup, and the search path is just "/".
        this.searchType = "";
    }

    /**
     * Creates a query object to execute the search
     *
     * @param parent the parent of the objects to return
     * @param searchType the search (type) to run
     */
    public NativeSearchQuery(NativeObject parent, String searchType) {
        this.parent = parent;
        this.searchType = searchType;
    }

    @Override
    protected Response execute(CommunityClientServiceIf clientService) {
        // if the parent query param has not been passed in, generate it
        if (parent != null && additionalParams.get("parent") == null) {
            String oid;
            // A parent with an RO container has to be fetched first to learn its oid. Otherwise
            // the object's own oid is used directly.
            if (parent.hasROContainer()) {
                Response response = clientService.getObject(parent, "");
                // If the parent lookup fails, the search is not run. An error response throws,
                // while null or any other non-OK response is returned as is.
                if (response == null || response.getResponseCode() != XAPIConstants.RESPONSE_OK) {
                    logger.error("Failed to get retrieve parent object for search results");
                    if (response != null) {
                        logger.error("Response is " + response.getResponseHeaders() + " - " + response.getData());
                        if (response.getResponseCode() == XAPIConstants.RESPONSE_ERROR) {
                            throw new CCSErrorResponseException("Failed to execute native search query.");
                        }
                    }
                    return response;
                }
                oid = Util.getOidHeader(response);
            } else {
                oid = parent.getOidStr();
            }
            // The param stays on this query, so running it again skips the parent lookup.
            addAdditionalParam("parent", oid);
        }
        // searchType "people" requests the path "people/".
        Response response = clientService.getObject(searchType + "/", getAllParams());
        // Unlike the parent lookup, a null response throws here too. Non-error, non-OK responses
        // are returned unchanged.
        if (response == null || response.getResponseCode() == XAPIConstants.RESPONSE_ERROR) {
            logger.error("Failed to get native search results - 500 error");
            if (response != null) {
                logger.error("Response is " + response.getResponseHeaders() + " - " + response.getData());
            }
            throw new CCSErrorResponseException("Failed to execute native search query.");
        }
        return response;
    }

    /**
     * @return the parent oid for the search or list action
     */
    public NativeObject getParent() {
        return parent;
    }

    /**
     * @param parent Sets the oid for the search or list action
     */
    public void setParent(NativeObject parent) {
        this.parent = parent;
    }

    /**
     * @return the searchType to run
     */
    public String getSearchType() {
        return searchType;
    }

    /**
     * @param searchType Sets the search (Type) to run
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    static final Log logger = LogFactory.getLog(NativeSearchQuery.class);

}

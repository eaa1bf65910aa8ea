package com.garderen.community.client.services.common;

/** Constants used across different XAPI classes */
public class XAPIConstants {
	// Keys for REST api parent hierarchies

	public static final String ObjectFieldName               = "object";
	public static final String TypeFieldName                 = "type";
	public static final String NameFieldName                 = "name";
	public static final String DescriptionFieldName          = "description";

	/** REST APIs to create remote object */
	public static final String RemoteObjectCreateTypeName    = "RemoteObject";
	/** REST APIs to get REST service */
	public static final String SearchTypeName                = "search";
	/** REST APIs to work with all remote Objects objects */
	public static final String RemoteObjectTypeName          = "remoteobject";
	/** REST APIs to work with Forum objects */
	public static final String ForumObjectTypeName           = "forum";
	/** REST APIs to work with Post objects */
	public static final String PostObjectTypeName            = "post";
	/** REST APIs to work with Blog objects */
	public static final String BlogObjectTypeName            = "blog";
	/** REST APIs to work with BlogArticle objects */
	public static final String BlogArticleObjectTypeName     = "blogarticle";
	/** REST APIs to work with File objects */
	public static final String FileObjectTypeName            = "file";
	/** REST APIs to work with Wiki objects */
	public static final String WikiObjectTypeName            = "wiki";
    /** REST APIs to work with WikiPage objects */
    public static final String WikiPageObjectTypeName        = "wikipage";
    /** REST APIs to work with WikiIndexObjects */
    public static final String WikiIndexTypeName                = "wikiindex";
	/** REST APIs to work with UserProfile objects */
	public static final String UserProfileObjectTypeName     = "userprofile";
	/** REST APIs to work with UserProfileTemplate objects */
	public static final String UserProfileTemplateObjectTypeName    = "userprofiletemplate";
    /** REST APIs to work with Domain objects */
	public static final String DomainObjectTypeName 		 = "domain";
    /** REST APIs to work with Site objects */
	public static final String SiteObjectTypeName 		     = "site";
	/** REST APIs to work with SocialGroup objects */
	public static final String SocialGroupObjectTypeName     = "socialgroup";
	/** REST APIs to work with Bookmark objects*/
	public static final String BookmarkObjectTypeName        = "bookmark";
	/** REST APIs to work with Status objects*/
	public static final String StatusObjectTypeName          = "status";
	/** REST APIs to work with app collection objects*/
	public static final String AppCollectionObjectTypeName   = "appcollection";
	/** REST APIs to work with remote object for UserObjects*/
	public static final String UserObjectTypeName            = "user";
	/** REST APIs to work with app collection objects of socialgroups*/
	public static final String SocialGroupCollectionObjectTypeName   = "socialgroupcollection";


	/** REST APIs to register for content updates */
	public static final String REGISTER_QUERY_FOR_UPDATES    = "registerforupdates";
	/** REST APIs to get featured pages */
	public static final String FEATUREDPAGES                 = "featuredpages";
	/** REST APIs to validate logical names */
	public static final String VALIDATELOGICALNAME_REQUEST   = "validatelogicalname";
	/** REST APIs to set logical name */
	public static final String LOGICALNAME                   = "logicalName";
	/** REST APIs to validate email */
	public static final String VALIDATEEMAIL_REQUEST         = "validateemails";
	/** REST APIs to set email */
	public static final String EMAILS                        = "emails";
	/** REST APIs to get archiving config */
	public static final String ARCHIVINGCONFIG_REQUEST       = "archivingconfig";
	/** REST APIs to validate site membership */
	public static final String VALIDATESITEMEMBERSHIP_REQUEST= "validatesitemembership";
	/** REST APIs to validate group membership */
	public static final String VALIDATEGROUPMEMBERSHIP_REQUEST= "validategroupmembership";

	// N-tuple and other fields

	/** Field name to send an object id. */
	public final static String OID                           = "oid";
	/** Field name to specify the type of object that the REST post operation creates. */
	public final static String OBJECTTYPE                    = "objectType";
	/** Field name to specify the context of the data that has to be fetched. */
	public final static String N_TUPLE                       = "tuple";

	/** Field name to send an external id. */
	public final static String ExternalObjectIdFieldName          = "extObjId";
	/** Field name to send an external system type id. */
	public final static String ExternalObjectSystemTypeFieldName  = "extObjSystemType";
    /** Field name to send an external system id. */
    public final static String ExternalObjectSystemIdFieldName    = "extObjSystemId";
	/** Field name to send an external realm. */
	public final static String ExternalObjectRealmFieldName       = "extObjRealm";
	/** Field name to send an external type. */
	public final static String ExternalObjectTypeFieldName        = "extObjType";
	/** Field name to send an external context. */
	public final static String ExternalObjectContextFieldName     = "extObjContext";
	/** Field name to send an external domain name . */
	public final static String ExternalObjectDomainFieldName          = "extObjDomain";

    /** Field name to send an external id. */
    public final static String EXT_OBJ_ID          = "extObjId";
    /** Field name to send an external system type id. */
    public final static String EXT_OBJ_SYSTEM_TYPE = "extObjSystemType";
    /** Field name to send an external system id. */
    public final static String EXT_OBJ_SYSTEM_ID   = "extObjSystemId";
    /** Field name to send an external realm. */
    public final static String EXT_OBJ_REALM       = "extObjRealm";
    /** Field name to send an external type. */
    public final static String EXT_OBJ_TYPE        = "extObjType";
    /** Field name to send an external context. */
    public final static String EXT_OBJ_CONTEXT     = "extObjContext";
    /** Field name to specify the external object specific status values. */
    public final static String EXT_OBJ_STATUS      = "extObjStatus";


	/** Field name to send values for fields to include. */
	public final static String INCLUDES                      = "includes";
	/** Field name to send values for fields to exclude. */
	public final static String EXCLUDES                      = "excludes";
	/** Field name to send pagination information. */
	public final static String PAGINATION                    = "pagination";
	/** Field name to send section value. */
	public final static String SECTION                       = "section";
	/** Field name to specify the sorting criterion. */
	public final static String SORTING                       = "sorting";
	/** Field name to send sort direction. */
	public final static String SORT_DIRECTION                = "sdirection";
	/** Field name to send tag cloud limit. */
	public final static String TAG_CLOUD_LIMIT               = "tagcloudLimit";
	/** Field name to send content limit*/
	public final static String CONTENT_LIMIT                 = "contentLimit";
	/** Field name to send the date for filtering posts by publish date */
	public final static String PUBLISH_DATE                  = "publishdate";
	/** Field name to send character range */
	public final static String CHARACTER_RANGE				 = "characterrange";
	/** Field name to send wiki id */
	public final static String WIKI_ID                       = "wikiID";
	/** Field name to fetch post with replies in a reverse chronological order*/
	public final static String THREADED                      = "threaded";
    /** Field name to fetch posts that have associated with the given tag*/
	public final static String TAGNAME                       = "tagname";
    /** Field name to retrieve maxtags count. */
	public final static String MYTAGS_MAXTAGS                = "maxtags";
	/** Field name to increment read count */
	public final static String INCREMENT_READ_COUNT          = "incrementCount";
	/** Field name to increment visit count */
	public final static String INCREMENT_VISIT_COUNT         = "incrementVisitCount";
	/** Field name to get comment count for an object entity */
	public final static String COMMENTCOUNT          		 = "commentcount";
	/** Field name to get immediate tags for an object entity */
	 public final static String IMMEDIATE_TAGS               = "immediateTags";
	/** Field name to get scope while registering for query updates. */
	 public final static String SCOPE                     	 = "scope";
	 /** Field name to get feed level while registering for query updates. */
	 public final static String FEED_LEVEL                   = "feedLevel";
     /** Field name to send a list of sites. */
	 public final static String SELECTED_SITES               = "selectedSites";
     /** Field name to decide whether pages are featured in site or not . */
	 public final static String FEATURED                     = "featured";
     /** Field name to validate auth realm of search string. */
	 public final static String REALM                        = "realm";
    /** Field name to decide whether to show group members in policy */
	 public final static String SHOW_GROUP_MEMBERS           = "showgroupmembers";
    /** Field name to decide whether to recurse true children of a site */
	 public final static String RECURSE_TRUE_CHILDREN        = "recurseTrueChildren";
    /** Field name to send appid */
     public final static String APPID                        = "appid";
    /** Field name to send visitorslimit */
    public final static String VISITORS_LIMIT                = "visitorslimit";
    /** Field name for rootonly */
	public final static String ROOT_ONLY                    = "rootonly";
	/** Field name to specify file library */
	public final static String FILE_LIBRARY					 = "fileLibrary";
	/** Field name to send entry start date */
	 public final static String ENTRY_START_DATE             = "startdate";
	 /** Field name to send the username of a site user */
     public final static String USERNAME                     = "username";
    /** Field name to send site id  */
     public final static String SITE_ID                     = "siteid";
    /** Field name to send domain id  */
     public final static String DOMAIN_ID                     = "domainid";
    /** Field name to send user auth realm */
     public final static String USERAUTHREALM                = "userauthrealm";
    /** Field Name to fetch all shared sites .*/
     public final static String SHARED                  = "shared";
     /** Field Name to send view type */
     public final static String VIEW                  = "view";
	/** REST APIs to send a group id */
	public static final String GROUP_ID                 = "groupid";
	/** Rest API for fetching activities */
	public static final String ACTIVITYFEED_REQUEST = "activityfeed";
	/** Filter criteria. */
	public static final String ACTIVITIES = "activities";
	/** Filter criteria. */
	public static final String ACTIVITY_ALL = "all";
	/** Filter criteria. */
	public static final String ACTIVITY_ACTION_POST = "post";
	/** Filter criteria. */
	public static final String ACTIVITY_ACTION_COMMENT_ON = "commenton";
	/** Filter criteria. */
	public static final String ACTIVITY_ACTION_MODIFY = "modify";
	/** Filter criteria. */
	public static final String ACTIVITY_ACTION_TAGGED = "tagged";
	/** Filter criteria. */
	public static final String ACTIVITY_ACTION_FOLLOW = "follow";
	/** Filter criteria. */
	public static final String ACTIVITY_ACTION_FRIEND = "friend";
	/** Filter criteria. */
	public static final String ACTIVITY_ACTION_JOIN = "join";
	/** Filter criteria. */
	public static final String ACTIVITY_FROM_DATE = "datefrom";
	/** Pagination limit for activities. */
	public static final String ACTIVITY_PAGINATION_LIMIT = "limit";
    /** Fields criteria. */
    public static final String PROPERTIES = "properties";
	/** nTuples */
	public static final String COMMENTS = "comments";
	/** nTuples */
	public static final String COMMENTON = "commenton";
	/** nTuples */
	public static final String RESPONSETO = "responseto";
	/** nTuples */
	public static final String CONTENT = "content";
	/** nTuples */
	public static final String RELATIONS = "relations";
	/** Community Realtions*/
	public static final String COMMUNITY_RELATIONS = "communityrelations";
	/** nTuples */
	public static final String PARENT = "parent";
	/** nTuples */
	public static final String CHILDREN = "children";
	/** Field name to get breadcrumb */
	public static final String BREADCRUNB = "breadcrumb";
	/** Operation types to perform operation on resource*/
	public static final String OPERATIONS = "operations";
    /** Field name to get featured context*/
    public static final String FEATUREDCONTEXT = "featuredcontext";
	/** Field name to send operation type*/
	public static final String OPERATION_TYPE = "optype";
	/** n-tuple value */
	public static final String TAGS = "tags";
	/** n-tuple value */
	public static final String REVIEWS = "reviews";
	/** n-tuple value */
	public static final String RATINGS = "ratings";
	/** n-tuple value */
	public static final String UA = "ua";
	/** n-tuple value */
	public static final String VA = "va";
	/** n-tuple value */
	public static final String CTD = "ctd";
	/** n-tuple value */
	public static final String MESSAGES = "messages";
	/** n-tuple value */
	public static final String TOPICS = "topics";
	/** n-tuple value */
	public static final String POSTS = "posts";
	/** n-tuple value */
	public static final String POLICY = "policy";
	/** n-tuple value */
	public static final String GROUPS_AND_POLICIES = "groupsandpolicies";
	/** Repeated Member Field for GroupFeed */
	public static final String LASTPOST = "lastpost";
	/** Repeated Member Field for GroupFeed */
	public static final String NUMPOSTS = "numposts";
	/** Field name for rDefinitions pair */
	public final static String RATINGS_DEFNS = "rDefinitions";
	/** Rest API for fetching my tags */
	public static final String MYTAGS_REQUEST                = "mytags";
	/** Field name to send sitelist for my tags  request */
	public static final String SITES = "sites";
	/** n-tuple value for friends */
	public static final String FRIENDS = "friends";
	/** n-tuple value for pending friends */
	public static final String PENDINGFRIENDS = "pendingfriends";

	/** n-tuple value for entity attributes */
	public static final String CREATOR_USER_PROFILE = "creatoruserprofile";
	/** n-tuple value for entity attributes */
	public static final String MODIFIER_USER_PROFILE = "modifieruserprofile";
	/** n-tuple value for entity attributes */
	public static final String OWNER_USER_PROFILE = "owneruserprofile";
	/** n-tuple value for entity attributes */
	public static final String ATTRIBUTES = "attributes";
    /** n-tuple for getting specific extap attributes */
    public static final String USER_SYNC_ATTRIBUTES = "usersyncattributes";
	/** n-tuple value for entity attributes */
	public static final String ATTRSETS = "attrsets";
	/** n-tuple value for entity attributes */
	public static final String ATTRSCHEMA = "attrschema";
	/** n-tuple value for entity attributes */
	public static final String BOOKMARKS = "bookmarks";
	/** n-tuple value for entity attributes */
	public static final String SITE_SCOPE = "site.";
	/** n-tuple value for entity attributes */
	public static final String DOMAIN_SCOPE = "domain.";
	/** n-tuple value for entity attributes */
	public static final String MYSELF = "myself";
	/** n-tuple value for entity attributes */
	public static final String GROUP_MEMBERSHIPS = "groupmemberships";
    /** n-tuple for getting users with pending membership requests for a group */
    public static final String PENDING_GROUP_MEMBERSHIPS = "pendinggroupmemberships";
    /** n-tuple for getting users belonging to a group */
    public static final String GROUP_MEMBERS = "groupmembers";
    /** n-tuple value for entity attributes */
	public static final String USER_GROUPS = "usergroups";
	/**n-tuple value for entitiy attributes*/
	public static final String STATUS = "status";
	/**field name for site oid*/
	public static final String SITE_OID = "siteOid";
	/**field name for group id*/
	public static final String GROUP_OID = "groupoid";
	/** Filter criteria. */
	public static final String READERS = "readers";
	/** Filter criteria. */
	public static final String CONTRIBUTORS = "contributors";
	/** Filter criteria. */
	public static final String ORGANIZERS = "organizers";
	/** Filter criteria. */
	public static final String EDITORS = "editors";
	/** Filter criteria. */
	public static final String PUBLISHERS = "publishers";
	/** Rest API for fetching design specific services */
	public static final String EDIT                = "edit";
	/** Rest API for fetching registration instructions */
	public static final String REGISTRATION = "registration";
	/** Use the attribute to include only those sub objects which the current user can access */
	public static final String AVAILABLE = "available";
	/** Search request value */
	public static final String SEARCH = "search";
	/** Profile types */
	public static final String PROFILE_STANDARD = "edit";
	public static final String PROFILE_MINI = "search";
	// Sorting

	public final static String SORT_DIRECTION_DESC                 = "DESC";
	public final static String SORT_DIRECTION_ASC 				   = "ASCN";
	public final static String SORT_BY_NAME                        = "name";
	public final static String SORT_BY_OBJECT_TYPE				   = "objecttype";
	public final static String SORT_BY_CUSTOM_TYPE				   = "customtype";
	public final static String SORT_BY_MIME_TYPE				   = "mimetype";
	public final static String SORT_BY_CREATED_DATE                = "createddate";
	public final static String SORT_BY_MODIFIED_DATE               = "modifieddate";
	public final static String SORT_BY_EMAIL_ADDRESS  			   = "emailaddress";
	public final static String SORT_BY_LAST_MODIFIER   			   = "lastmodifier";
	public final static String SORT_BY_LAST_MODIFIER_ID = "lastmodifierid";
	public final static String SORT_BY_DAILY_READS                 = "dailyreads";
	public final static String SORT_BY_WEEKLY_READS                = "weeklyreads";
	public final static String SORT_BY_MONTHLY_READS               = "monthlyreads";
	public final static String SORT_BY_TOTAL_READS                 = "totalreads";
	public final static String SORT_BY_DAILY_WRITES                = "dailywrites";
	public final static String SORT_BY_WEEKLY_WRITES               = "weeklywrites";
	public final static String SORT_BY_MONTHLY_WRITES              = "monthlywrites";
	public final static String SORT_BY_RATINGS_DEFN                = "ratingsav.";
	public final static String SORT_BY_TOTAL_WRITES                = "totalwrites";
	public final static String SORT_BY_RATING_SUM                  = "ratingssum.";
	public final static String SORT_BY_OWNER                       = "owner";
	public final static String SORT_BY_MEMBERS_COUNT               = "memberscount";
	public final static String SORT_BY_EFFECTIVE_RATING            = "ratings";
	public final static String SORT_BY_ENTRY_START_DATE            = "ITS_CUSTNUM2";


	// Search types

	public final static String SEARCH_CO                             = "CO";


	//N-Tuple prefix constants

	public static final String UBER_PREFIX                = "u";
	public static final String PARENT_PREFIX              = "a";
	public static final String COMMENT_PREFIX             = "c";
	public static final String REVIEW_PREFIX              = "r";
	public static final String MESSAGES_PREFIX            = "m";
	public static final String CHILDREN_PREFIX            = "s";
	public static final String TOPICS_PREFIX              = "t";
	public static final String POSTS_PREFIX               = "p";
	public static final String FRIENDS_PREFIX             = "f";
	public static final String PENDING_FRIENDS_PREFIX	  = "pf";
	public static final String FOLLOWING_PREFIX			  = "flg";
	public static final String FOLLOWERS_PREFIX			  = "flr";
	public static final String CHILDREN_COMMENT_PREFIX    = "s.c";
	public static final String CHILDREN_REVIEW_PREFIX     = "s.r";
	public static final String CHILDREN_MESSAGES_PREFIX   = "s.m";
	public static final String POLICY_PREFIX              = "pol";
	public static final String ATTRIBUTE_PREFIX           = "attr";
	public static final String ATTRIBUTE_SETS_PREFIX      = "as";
	public static final String ATTRIBUTE_SCHEMA_PREFIX    = "asc";
	public static final String GROUP_MEMBERSHIPS_PREFIX   = "gms";
	public static final String GROUP_MEMBERS_PREFIX       = "gm";
	public static final String BOOKMARKS_PREFIX           = "bm";
	public static final String STATUS_PREFIX			  = "status";
	public static final String CREATOR_USER_PROFILE_PREFIX  = "cup";
	public static final String MODIFIER_USER_PROFILE_PREFIX = "mup";
	public static final String OWNER_USER_PROFILE_PREFIX = "oup";
	public static final String RATING_PREFIX = "rt";
	public static final String RATERS_PREFIX = "rtr";

	public static final String MY_SUBSCRIPTION = "mysubscription";

	//N-Tuple set of constants

	public static final String UBER_TAGCLOUD              = "u.tagcloud";
	public static final String UBER_TAGCLOUD_LIMIT        = "u.tagcloudLimit";
	public static final String UBER_SORTING               = "u.sorting";
	public static final String UBER_SORT_DIRECTION        = "u.sdirection";

	public static final String STATUS_PAGINATION          = "status.pagination";
	public static final String STATUS_SORT_DIRECTION      = "status.sdirection";
	public static final String STATUS_INCLUDES            = "status.includes";
	public static final String STATUS_SORTING             = "status.sorting";

	public static final String RATERS = "raters";
	public static final String RATINGS_INCLUDES = "rt.includes";
	public static final String RATINGS_PAGINATION = "rt.pagination";
	public static final String RATINGS_SCOPE_CURRENT = "current";
	public static final String RATINGS_SCOPE = "rt.scope";
	public static final String RATERS_PAGINATION = "rtr.pagination";
	public static final String RATERS_PAGINATION_LIMIT = "raterslimit";
	public static final String RATERS_PAGE_NUMBER = "raterspage";
	public static final String RATERS_DEFAULT_PAGINATION_LIMIT = "6";
	public static final String RATERS_DEFAULT_PAGE_NUMBER = "1";
	public static final String RATERS_EXCLUDES = "rtr.excludes";
	public static final String ANON_USERS = "anonusers";

	public static final String COMMENT_PAGINATION         = "c.pagination";
	public static final String COMMENT_SORT_DIRECTION     = "c.sdirection";
	public static final String COMMENT_INCLUDES           = "c.includes";
	public static final String COMMENT_THREADED           = "c.threaded";
	public static final String COMMENT_EXCLUDES           = "c.excludes";
	public static final String COMMENT_SECTION            = "c.section";
	public static final String COMMENT_TAGCLOUDLIMIT      = "c.tagcloudLimit";
	public static final String COMMENT_CONTENTLIMIT       = "c.contentLimit";
	public static final String COMMENT_IMMEDIATE_TAGS     = "c.immediateTags";
	public static final String COMMENT_ROOT_ONLY     	  = "c.rootonly";
	public static final String VA_VISITORS_LIMIT          = "va.visitorslimit";
	public static final String COMMENT_OPERATION_TYPE     = "c.optype";

	public static final String REVIEW_PAGINATION          = "r.pagination";
	public static final String REVIEW_SORTING             = "r.sorting";
	public static final String REVIEW_SORT_DIRECTION      = "r.sdirection";
	public static final String REVIEW_INCLUDES            = "r.includes";
	public static final String REVIEW_EXCLUDES            = "r.excludes";
	public static final String REVIEW_SECTION             = "r.section";
	public static final String REVIEW_TAGCLOUDLIMIT       = "r.tagcloudLimit";
	public static final String REVIEW_CONTENTLIMIT        = "r.contentLimit";

	public static final String MESSAGES_PAGINATION        = "m.pagination";
	public static final String MESSAGES_SORTING           = "m.sorting";
	public static final String MESSAGES_SORT_DIRECTION    = "m.sdirection";
	public static final String MESSAGES_INCLUDES          = "m.includes";
	public static final String MESSAGES_EXCLUDES          = "m.excludes";
	public static final String MESSAGES_SECTION           = "m.section";
	public static final String MESSAGES_TAGCLOUDLIMIT     = "m.tagcloudLimit";
	public static final String MESSAGES_CONTENTLIMIT      = "m.contentLimit";

	public static final String TOPICS_PAGINATION          = "t.pagination";
	public static final String TOPICS_SORTING             = "t.sorting";
	public static final String TOPICS_SORT_DIRECTION      = "t.sdirection";
	public static final String TOPICS_INCLUDES            = "t.includes";
	public static final String TOPICS_EXCLUDES            = "t.excludes";
	public static final String TOPICS_TAG_CLOUD_LIMIT     = "t.tagcloudLimit";
	public static final String TOPICS_IMMEDIATE_TAGS      = "t.immediateTags";

	public static final String POSTS_INCLUDES             = "p.includes";
	public static final String POSTS_PAGINATION           = "p.pagination";
	public static final String POSTS_SORTING              = "p.sorting";
	public static final String POSTS_IMMEDIATE_TAGS       = "p.immediateTags";
	public static final String POSTS_SORT_DIRECTION       = "p.sdirection";

	public static final String PARENT_INCLUDES            = "a.includes";

	public static final String CHILDREN_PAGINATION        = "s.pagination";
	public static final String CHILDREN_SORT_DIRECTION    = "s.sdirection";
	public static final String CHILDREN_INCLUDES          = "s.includes";
	public static final String CHILDREN_EXCLUDES          = "s.excludes";
	public static final String CHILDREN_SECTION           = "s.section";
	public static final String CHILDREN_TAGCLOUDLIMIT     = "s.tagcloudLimit";
	public static final String CHILDREN_CONTENTLIMIT      = "s.contentLimit";
	public static final String CHILDREN_SORTING           = "s.sorting";
	public static final String CHILDREN_ENTRY_START_DATE  = "s.startdate";

	public static final String CHILDREN_COMMENT_PAGINATION     = "s.c.pagination";
	public static final String CHILDREN_COMMENT_SORT_DIRECTION = "s.c.sdirection";
	public static final String CHILDREN_COMMENT_INCLUDES       = "s.c.includes";
	public static final String CHILDREN_COMMENT_EXCLUDES       = "s.c.excludes";
	public static final String CHILDREN_COMMENT_SECTION        = "s.c.section";
	public static final String CHILDREN_COMMENT_TAGCLOUDLIMIT  = "s.c.tagcloudLimit";
	public static final String CHILDREN_COMMENT_CONTENTLIMIT   = "s.c.contentLimit";

	public static final String CHILDREN_REVIEW_PAGINATION      = "s.r.pagination";
	public static final String CHILDREN_REVIEW_SORTING         = "s.r.sorting";
	public static final String CHILDREN_REVIEW_SORT_DIRECTION  = "s.r.sdirection";
	public static final String CHILDREN_REVIEW_INCLUDES        = "s.r.includes";
	public static final String CHILDREN_REVIEW_EXCLUDES        = "s.r.excludes";
	public static final String CHILDREN_REVIEW_SECTION         = "s.r.section";
	public static final String CHILDREN_REVIEW_TAGCLOUDLIMIT   = "s.r.tagcloudLimit";
	public static final String CHILDREN_REVIEW_CONTENTLIMIT    = "s.r.contentLimit";

	public static final String CHILDREN_MESSAGES_PAGINATION    = "s.m.pagination";
	public static final String CHILDREN_MESSAGES_SORTING       = "s.m.sorting";
	public static final String CHILDREN_MESSAGES_SORT_DIRECTION= "s.m.sdirection";
	public static final String CHILDREN_MESSAGES_INCLUDES      = "s.m.includes";
	public static final String CHILDREN_MESSAGES_EXCLUDES      = "s.m.excludes";
	public static final String CHILDREN_MESSAGES_SECTION       = "s.m.section";
	public static final String CHILDREN_MESSAGES_TAGCLOUDLIMIT = "s.m.tagcloudLimit";
	public static final String CHILDREN_MESSAGES_CONTENTLIMIT  = "s.m.contentLimit";

	public static final String BOOKMARKS_PAGINATION           = "bm.pagination";
	public static final String BOOKMARKS_INCLUDES             = "bm.includes";
	public static final String BOOKMARKS_SORTING              = "bm.sorting";
	public static final String BOOKMARKS_SORT_DIRECTION       = "bm.sdirection";
	public static final String BOOKMARKS_TAG_CLOUD_LIMIT      = "bm.tagcloudLimit";

	public static final String POLICY_INCLUDES            = "pol.includes";
	public static final String POLICY_SHOW_GROUP_MEMBERS  = "pol.showgroupmembers";

	public static final String FRIENDS_PAGINATION         = "f.pagination";
	public static final String FRIENDS_INCLUDES           = "f.includes";

	public static final String FOLLOWING_PAGINATION       = "flg.pagination";
	public static final String FOLLOWING_INCLUDES         = "flg.includes";
	public static final String FOLLOWING_SORTING          = "flg.sorting";
	public static final String FOLLOWING_SORTING_DIRECTION= "flg.sdirection";
	public static final String FOLLOWING_STATUS_INCLUDES  = "flg.status.includes";
	public static final String FOLLOWING_STATUS_PAGINATION= "flg.status.pagination";
	public static final String FOLLOWING_STATUS_SORTING   = "flg.status.sorting";
	public static final String FOLLOWING_STATUS_SORTING_DIRECTION= "flg.status.sdirection";


	public static final String FOLLOWERS_PAGINATION       = "flr.pagination";
	public static final String FOLLOWERS_INCLUDES         = "flr.includes";
	public static final String FOLLOWERS_SORTING          = "flr.sorting";
	public static final String FOLLOWERS_SORTING_DIRECTION= "flr.sdirection";
	public static final String FOLLOWERS_STATUS_INCLUDES  = "flr.status.includes";
	public static final String FOLLOWERS_STATUS_PAGINATION= "flr.status.pagination";
	public static final String FOLLOWERS_STATUS_SORTING   = "flr.status.sorting";
	public static final String FOLLOWERS_STATUS_SORTING_DIRECTION= "flr.status.sdirection";

	public static final String PENDING_FRIENDS_PAGINATION = "pf.pagination";

	public static final String ATTRIBUTE_VIEW             = "attr.view";

	public static final String CREATOR_USER_PROFILE_VIEW = "cup.view";
	public static final String CREATOR_USER_PROFILE_INCLUDES = "cup.includes";
	public static final String MODIFIER_USER_PROFILE_VIEW = "mup.view";
	public static final String MODIFIER_USER_PROFILE_INCLUDES = "mup.includes";
	public static final String OWNER_USER_PROFILE_VIEW = "oup.view";

	public static final String ATTRIBUTE_SETS_INCLUDES    = "as.includes";
	public static final String ATTRIBUTE_SETS_REALM       = "as.realm";

	public static final String ATTRIBUTE_SCHEMA_PAGINATION= "asc.pagination";
	public static final String ATTRIBUTE_SCHEMA_SORT_DIRECTION  = "asc.sdirection";
	public static final String ATTRIBUTE_SCHEMA_SORTING         = "asc.sorting";

	public static final String GROUP_MEMBERSHIPS_PAGINATION= "gms.pagination";

	public static final String GROUP_MEMBERS_PAGINATION   = "gm.pagination";


	//HTTP constants

	/** String defining the COMMAND_SEPARATOR value */
	public static final String COMMAND_SEPARATOR             = "~";
	/** String defining the LIVE_STATUS value */
	public static final String LIVE_STATUS                   = "1";
	/** String defining the DEV_STATUS value */
	public static final String DEV_STATUS                    = "0";
	/** String defining the X_ERROR_TIMESTAMP_HEADER value */
	public static final String X_ERROR_TIMESTAMP_HEADER      = "";
	/** String defining the X_OID_HEADER value */
	public static final String X_OID_HEADER                  = "x-vgn-oid";
	/** String defining the X_SITECTX_HEADER value */
	public static final String X_SITECTX_HEADER              = "x-vgn-sitectx";
	/** String defining the DEFAULT_CONTENT_LIMIT value */
	public static final int DEFAULT_CONTENT_LIMIT            = 500;

	public static final int RESPONSE_OK                      = 200;
	public static final int RESPONSE_NO_CONTENT              = 204;
	public static final int RESPONSE_ERROR                   = 500;
	public static final int RESPONSE_REDIRECT                = 301;

	/** Constant used to send request for process definitions */
	public static final String PROCESS_DEFINITIONS           = "pdefinitions";
	/** Object Type Constants */
	public static final String MultiProcessReportObjectTypeName    = "multiprocessreport";
	/** URI path for processDefs */
	public final static String PROCESS_DEFS                  = "processDefs";
    /** URI path for standard request filter */
    public final static String FILTER_NAME                   = "filter.%d.name";
    /** URI path for standard request filter */
    public final static String FILTER_VALUE                  = "filter.%d.value";
	// Comment Constants
	public final static String CONTENT_TYPE = "Content";
	public final static String COMMENT_TYPE = "Comment";
	public final static String JSON = "json";
	/** Use this resource to fetch all sites that support following*/
	public static final String SITE_FOLLOW_SUPPORT = "siteFollowSupport";
	public static final String FOLLOWERS = "followers";
	public static final String FOLLOWING = "following";
	/** Use this for site-lists */
	public static final String LATEST_STATUS_POST = "lateststatuspostdate";
	public static final String COMMON_NAME = "commonName";
	public static final String ICONS_INFO = "iconsInfo";
	public static final String ANTISAMY_FILTERED_PARAM = "antisamy-filtered";
	/** Element name for meeting info span*/
	public final static String MEETING_INFO = "meetingInfo";


}

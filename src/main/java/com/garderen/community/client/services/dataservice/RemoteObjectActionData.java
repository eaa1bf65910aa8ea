/*
 * Collects the parameters of a remote-object creation command through the inherited addParam. The
 * type entry comes first, then the name, the description and the entity's external-object fields
 * in a fixed order, each only when non-null.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.common.XAPIConstants;

/**
 * The parameters of a CreateNewObject command that makes the remote object of an entity.
 */
public class RemoteObjectActionData extends SimpleActionData {

	public RemoteObjectActionData(String name, String description, RemoteObjectEntity entity) {
		// Added without a null check, so the type is sent even when every other value is null.
		addParam(XAPIConstants.TypeFieldName, XAPIConstants.RemoteObjectCreateTypeName);
		addIfSet(XAPIConstants.NameFieldName, name);
		addIfSet(XAPIConstants.DescriptionFieldName, description);
		addIfSet(XAPIConstants.ExternalObjectIdFieldName, entity.getExternalObjectId());
		addIfSet(XAPIConstants.ExternalObjectSystemTypeFieldName, entity.getExternalObjectSystemType());
		addIfSet(XAPIConstants.ExternalObjectSystemIdFieldName, entity.getExternalObjectSystemId());
		addIfSet(XAPIConstants.ExternalObjectRealmFieldName, entity.getExternalObjectRealm());
		addIfSet(XAPIConstants.ExternalObjectTypeFieldName, entity.getExternalObjectType());
		addIfSet(XAPIConstants.ExternalObjectContextFieldName, entity.getExternalObjectContext());
		addIfSet(XAPIConstants.ExternalObjectDomainFieldName, entity.getExternalObjectDomain());
	}

	private void addIfSet(String name, String value) {
		// Null means unset and is skipped, but an empty string still passes this check and is
		// added.
		if (value != null)
			addParam(name, value);
	}
}

package com.fenvonor.robot.phone.engine.core;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson TypeToken capturing List<RelationBean>, so JSON can be read into a typed list; owner is
 * only stored.
 */
class RelationListType extends TypeToken<List<RelationBean>> {
	
	final PhonePrefs owner;
	
	RelationListType(PhonePrefs owner) {
		super();
		this.owner=owner;
	}

}

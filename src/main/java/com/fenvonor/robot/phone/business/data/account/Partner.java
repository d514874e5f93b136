/*
 * Plain data holder: a Partner wraps one nested Rong record of ids, an app token and VoIP
 * credentials.
 */
package com.fenvonor.robot.phone.business.data.account;

public class Partner {


	public Rong rong;

	public class Rong
	{
		public String id        ;
		public String app_id    ;
		public String app_token ;
		public String passwd    ;
		public String voip_account  ;
		public String voip_passwd   ;
	}

}

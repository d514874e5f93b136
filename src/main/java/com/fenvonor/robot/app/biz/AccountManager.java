/*
 * Handles account, family, course and config calls: each public method fills an action object,
 * sends it through RequestFactory, the scheduler or the private helpers, and usually attaches a
 * PreTaskCallback that copies fields from the parsed result into the engine from
 * ServiceLocator.getEngine(). State shared across calls lives in that engine, in two Gson-encoded
 * preference entries, and in a static login flag. Some calls depend on earlier ones: ta_login_reg
 * compares relations against the user id a prior login stored, and getBabyInfo and getMineInfo
 * only return data after a successful register, update or getAllInfoFromServer.
 */
package com.fenvonor.robot.app.biz;

import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.account.ConfigResult;
import com.fenvonor.robot.app.appbean.account.RegAndLoginAction;
import com.fenvonor.robot.app.appbean.account.RegOrgAction;
import com.fenvonor.robot.app.appbean.account.RegOrgResult;
import com.fenvonor.robot.app.appbean.account.RegResult;
import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.account.TestifyAction;
import com.fenvonor.robot.app.appbean.account.UpdateBabyInfoAction;
import com.fenvonor.robot.app.appbean.account.UpdateMineInfoAction;
import com.fenvonor.robot.app.appbean.base.ActionData;
import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.app.appbean.bind.BindAction;
import com.fenvonor.robot.app.appbean.bind.BindResult;
import com.fenvonor.robot.app.appbean.course.GetCourseAction;
import com.fenvonor.robot.app.appbean.course.GetCourseContentAction;
import com.fenvonor.robot.app.appbean.course.GetCourseContentResult;
import com.fenvonor.robot.app.appbean.course.GetCourseResult;
import com.fenvonor.robot.app.appbean.group.BeMemberAction;
import com.fenvonor.robot.app.appbean.group.DelFamilyMemberAction;
import com.fenvonor.robot.app.appbean.group.GetFamilyInfoAction;
import com.fenvonor.robot.app.appbean.group.GetFamilyInfoResult;
import com.fenvonor.robot.app.appbean.group.TransferOwnerAction;
import com.fenvonor.robot.app.appbean.info.GetMineInfoAction;
import com.fenvonor.robot.app.appbean.info.GetMineInfoResult;
import com.fenvonor.robot.app.appbean.info.RegBabyInfoAction;
import com.fenvonor.robot.app.appbean.info.RegBabyInfoResult;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.info.bean.MyInfo;
import com.fenvonor.robot.app.appbean.invitation.GetInvitationResult;
import com.fenvonor.robot.app.appbean.invitation.VerifyInvitationCodeAction;
import com.fenvonor.robot.app.appbean.invitation.VerifyInvitationCodeResult;
import com.fenvonor.robot.app.appbean.orgbean.TeacherAction;
import com.fenvonor.robot.app.appbean.teacher.TeacherLoginResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.RequestFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 用户账号管理器：主要有登录 、注册等
 * 
 */
public class AccountManager extends BaseManager {
	/**
	 * Used as the tag by the four log helpers and by the direct Logger calls in ta_login_reg and
	 * getServerParams.
	 */
	static final String TAG = AccountManager.class.getSimpleName();
	/**
	 * Gates every log helper; it starts true and nothing in this class changes it, so every
	 * non-empty message is logged.
	 */
	private boolean isDebug = true;
	/**
	 * Eager singleton built at class load; with the constructor private, getInstance is the only
	 * way to obtain it.
	 */
	private static final AccountManager instance = new AccountManager();
	/** 标识是否登录成功 */
	private static boolean FLAG_LOGIN_SUCCESS = false;
	/**
	 * Preference keys under which MyInfo and BabyInfo are kept as Gson JSON strings in the
	 * engine's default preferences.
	 */
	private static final String SP_MINE_INFO = "mine_info";
	private static final String SP_BABY_INFO = "baby_info";

	private AccountManager() {
		logD("AccountManager is init......");
	}

	public static AccountManager getInstance() {
		return instance;
	}

	/**
	 * 获取注册验证码 <br/>
	 */
	public void getVerify(String mobile, TaskCallback<Response<?>> l) {
		// Defaults to the non-voice form of the verify request.
		getVerify(mobile, l, false);
	}

	public void getVerify(String mobile, TaskCallback<Response<?>> l, boolean byVoice) {
		// byVoice only chooses how RequestFactory builds the request; the mobile number travels in
		// a TestifyAction under the Verify endpoint's action name.
		Request request = RequestFactory.createVerifyRequest(byVoice);
		TestifyAction action = new TestifyAction();
		action.mobile = mobile;
		request.setAction(ApiEndpoint.Verify.getAction(), action);
		// Builds the scheduler directly rather than through sendApp: the task id is the endpoint
		// URL, the token is attached, and the body is parsed as the raw Response class, so no
		// typed result is produced and no hook runs.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.Verify.getUrl()).setData(request).useToken().setResultClass(Response.class)
				.asPost().setListener(l).start();
	}

	/**
	 * 注册用户： 注册成功后会保存设备号 、用户信息
	 */
	public void login_reg(final String mobile, String verifycode, final String password, TaskCallback<Response<?>> l) {
		RegAndLoginAction action = new RegAndLoginAction();
		action.mobile = mobile;
		action.verifycode = verifycode;
		action.password = password;
		// The anonymous TypeToken subclass keeps the generic argument, so Gson can parse result
		// into a RegResult instead of a generic map.
		Type type = new TypeToken<Response<RegResult>>() {
		}.getType();

		// The hook stores the new account in the engine only when the call succeeds and result is
		// non-null; in every case it returns the same response object, cast to the concrete type.
		baseRequestForApp(ApiEndpoint.Login_Reg, action, type, l, new PreTaskCallback<Response<?>>() {

			@SuppressWarnings("unchecked")
			@Override
			public Response<RegResult> taskPreOk(String tag, Response<?> response) {

				// Both checks are needed: a success without a result would fail on the field reads
				// below.
				if (response.isSuccess() && null != response.result) {
					logD("注册成功，记录信息：" + response.toString());
					RegResult result = ((Response<RegResult>) response).result;
					ServiceLocator.getEngine().setUserId(result.userid);
					ServiceLocator.getEngine().setHardwareId(result.hardwareid);
					ServiceLocator.getEngine().setHardwareType(result.hardwaretype);
					ServiceLocator.getEngine().setBabyId(result.babyid);
					ServiceLocator.getEngine().setRole(result.role);
					// Phone and password come from the method arguments, not the response, which
					// is why those parameters are final.
					ServiceLocator.getEngine().setUserPhone(mobile);
					ServiceLocator.getEngine().setPassword(password);
					ServiceLocator.getEngine().setToken(result.token);
					ServiceLocator.getEngine().setGroupId(result.groupid);

					// The account's own relation, built from result, is appended to the server
					// list; if relations is null, setRelations is skipped and the engine keeps its
					// earlier list.
					if (result.relations != null) {
						result.relations.add(new RelationBean(result));
						ServiceLocator.getEngine().setRelations(result.relations);
					}

				} else {
					logD("注册失败" + response.desc);
				}

				return (Response<RegResult>) response;
			}

		});

	}

	/**
	 * 注册汇企业
	 */
	public void regHuiOrg(final String mobile, String verifycode, final String password, String name, String telephone,
			TaskCallback<Response<?>> l) {
		// One action type serves both org register and org login; loginHuiOrg fills only mobile
		// and password.
		RegOrgAction action = new RegOrgAction();
		action.mobile = mobile;
		action.verifycode = verifycode;
		action.password = password;
		action.name = name;
		action.telephone = telephone;

		Type type = new TypeToken<Response<RegOrgResult>>() {
		}.getType();

		// baseRequestForORG is private and accepts only RegOrgAction, so org calls go through
		// sendOrg with that body type.
		baseRequestForORG(ApiEndpoint.ORG_REGISTER, action, type, l, new PreTaskCallback<Response<?>>() {

			@SuppressWarnings("unchecked")
			@Override
			public Response<RegOrgResult> taskPreOk(String tag, Response<?> response) {

				// Only user id, phone, password and token are stored; hardware, baby and group ids
				// in the engine keep their earlier values.
				if (response.isSuccess() && null != response.result) {
					logD("注册成功，记录信息：" + response.toString());
					RegOrgResult result = ((Response<RegOrgResult>) response).result;
					ServiceLocator.getEngine().setUserId(result.userid);
					ServiceLocator.getEngine().setUserPhone(mobile);
					ServiceLocator.getEngine().setPassword(password);
					ServiceLocator.getEngine().setToken(result.token);

				} else {
					logD("注册失败" + response.desc);
				}
				return (Response<RegOrgResult>) response;
			}

		});

	}

	/**
	 * 汇企业登陆
	 */
	public void loginHuiOrg(final String mobile, final String password, TaskCallback<Response<?>> l) {
		RegOrgAction action = new RegOrgAction();
		action.mobile = mobile;
		action.password = password;
		Type type = new TypeToken<Response<RegOrgResult>>() {
		}.getType();
		// Same storage as regHuiOrg, but without any verify code or company fields in the request.
		baseRequestForORG(ApiEndpoint.ORG_LOGIN, action, type, l, new PreTaskCallback<Response<?>>() {

			@SuppressWarnings("unchecked")
			@Override
			public Response<RegOrgResult> taskPreOk(String tag, Response<?> response) {

				if (response.isSuccess() && null != response.result) {
					logD("登陆成功，记录信息：" + response.toString());
					RegOrgResult result = ((Response<RegOrgResult>) response).result;
					ServiceLocator.getEngine().setUserId(result.userid);
					ServiceLocator.getEngine().setUserPhone(mobile);
					ServiceLocator.getEngine().setPassword(password);
					ServiceLocator.getEngine().setToken(result.token);
				} else {
					logD("注册失败" + response.desc);
				}

				return (Response<RegOrgResult>) response;
			}
		});
	}

	/**
	 * 汇老师登陆
	 */
	public void loginHuiTeacher(final String name, final String password, TaskCallback<Response<?>> l) {
		// Teacher login is keyed on name, which the hook stores as the user phone.
		TeacherAction action = new TeacherAction();
		action.name = name;
		action.password = password;
		Type type = new TypeToken<Response<TeacherLoginResult>>() {
		}.getType();

		// Builds a role request from the given role string and sends it with RequestFactory.send
		// instead of the app or org helpers.
		Request r = RequestFactory.createRoleRequest("AND_TEACHER");
		RequestFactory.send(r, ApiEndpoint.TEACHER_LOGIN, action, type, l, new PreTaskCallback<Response<?>>() {

			@SuppressWarnings("unchecked")
			@Override
			public Response<TeacherLoginResult> taskPreOk(String tag, Response<?> response) {

				if (response.isSuccess() && null != response.result) {
					TeacherLoginResult result = ((Response<TeacherLoginResult>) response).result;
					logD("登陆成功，记录信息：" + result);
					ServiceLocator.getEngine().setUserId(result.userid);
					ServiceLocator.getEngine().setUserPhone(name);
					ServiceLocator.getEngine().setPassword(password);
					// The whole result is kept as teacher info, in addition to the user id and
					// token stored from it separately.
					ServiceLocator.getEngine().setTeacherInfo((Result) response.result);
					ServiceLocator.getEngine().setToken(result.token);
				} else {
					logD("注册失败" + response.desc);
				}

				return (Response<TeacherLoginResult>) response;
			}
		});
	}

	/**
	 * 将注册的宝宝信息提交到服务器
	 */
	public void regBabyInfoToServer(String relation, final BabyInfo babyinfo, TaskCallback<Response<?>> l) {
		RegBabyInfoAction action = new RegBabyInfoAction();
		// Ids are filled before the relation and baby fields are set on the action.
		action.initAllId();
		action.relation = relation;
		action.babyinfo = babyinfo;
		// A final copy lets the anonymous callback capture the relation argument.
		final String relationCp = relation;
		Type type = new TypeToken<Response<RegBabyInfoResult>>() {
		}.getType();

		baseRequestForApp(ApiEndpoint.RegBabyInfo, action, type, l, new PreTaskCallback<Response<?>>() {

			@SuppressWarnings("unchecked")
			@Override
			public Response<RegBabyInfoResult> taskPreOk(String tag, Response<?> response) {
				logD("注册宝宝信息成功 ：" + response + "\tbabyInfo :" + babyinfo);
				// Only isSuccess is checked here; the baby info saved locally is the argument
				// passed in, not data echoed by the server.
				if (response.isSuccess()) {
					logD("录入宝宝信息");
					RegBabyInfoResult result = ((Response<RegBabyInfoResult>) response).result;
					ServiceLocator.getEngine().setBabyId(result.babyid);
					ServiceLocator.getEngine().setGroupId(result.groupid);
					ServiceLocator.getEngine().setRelation(relationCp);
					setBabyInfo(babyinfo);
				}

				return (Response<RegBabyInfoResult>) response;
			}
		});

	}

	/**
	 * 完善孩子信息
	 */
	public void updateBabyInfoToServer(final BabyInfo babyinfo, TaskCallback<Response<?>> l) {
		UpdateBabyInfoAction action = new UpdateBabyInfoAction();
		action.initAllId();
		action.babyinfo = babyinfo;
		// A plain Response type is enough because the hook reads no result body, only the success
		// state.
		Type type = getBaseResponseType();

		baseRequestForApp(ApiEndpoint.UpdateBabyInfo, action, type, l, new PreTaskCallback<Response<?>>() {

			@Override
			public Response<?> taskPreOk(String tag, Response<?> response) {
				if (response.isSuccess()) {
					// The local copy changes only after the server accepts it; on failure the
					// stored preferences keep the old info.
					setBabyInfo(babyinfo);
				}
				return response;
			}
		});
	}

	/**
	 * 完善自己基本信息到服务器
	 */
	public void updateMineInfoToServer(final MyInfo myinfo, TaskCallback<Response<?>> l) {
		UpdateMineInfoAction action = new UpdateMineInfoAction();
		action.initAllId();
		action.myinfo = myinfo;
		Type type = getBaseResponseType();

		baseRequestForApp(ApiEndpoint.UpdateMineInfo, action, type, l, new PreTaskCallback<Response<?>>() {

			@Override
			public Response<?> taskPreOk(String tag, Response<?> response) {
				if (response.isSuccess()) {
					setMineInfo(myinfo);
				}
				return response;
			}
		});
	}

	/****
	 * 获取用户信息和节点信息 成功后将宝宝信息和自己的信息写入到本地
	 */
	public void getAllInfoFromServer(TaskCallback<Response<?>> l) {
		logD("获取用户信息以及小硬件信息");
		GetMineInfoAction action = new GetMineInfoAction();
		action.initAllId();
		Type type = new TypeToken<Response<GetMineInfoResult>>() {
		}.getType();
		// One response overwrites both preference entries at once.
		baseRequestForApp(ApiEndpoint.GetMineInfo, action, type, l, new PreTaskCallback<Response<?>>() {

			@SuppressWarnings("unchecked")
			@Override
			public Response<?> taskPreOk(String tag, Response<?> response) {
				if (response.isSuccess()) {
					GetMineInfoResult result = ((Response<GetMineInfoResult>) response).result;
					logD("获取到信息：" + result.toString());
					// If a field is null, Gson writes the text "null" and the matching getter
					// later returns null.
					setBabyInfo(result.babyinfo);
					setMineInfo(result.myinfo);
				}
				return response;
			}
		});
	}

	/**
	 * bind and ta_Login share ta_login_reg and differ only in the endpoint they pass.
	 */
	public void bind(TaskCallback<Response<?>> l) {
		ta_login_reg(ApiEndpoint.BindTA, l);
	}

	/**
	 * TA登录
	 * 
	 */
	public void ta_Login(TaskCallback<Response<?>> l) {
		ta_login_reg(ApiEndpoint.LoginTA, l);
	}

	/**
	 * ta登录、绑定终端都调用本方法
	 */
	public void ta_login_reg(ApiEndpoint api, TaskCallback<Response<?>> l) {
		BindAction action = new BindAction();
		action.initAllId();
		Type type = new TypeToken<Response<BindResult>>() {
		}.getType();

		// TA calls use sendTa, which receives the endpoint, action, result type, listener and
		// hook.
		RequestFactory.sendTa(api, action, type, l, new PreTaskCallback<Response<?>>() {

			public Response<BindResult> taskPreOk(String tag, Response<?> response) {

				// The flag follows isSuccess before the result is checked, so a success with a
				// null result marks the session logged in but stores nothing.
				setLoginFlag(response.isSuccess());
				if (response.isSuccess() && response.result != null) {
					BindResult result = (BindResult) response.result;
					ServiceLocator.getEngine().setHardwareId(result.hardwareid);
					ServiceLocator.getEngine().setToken(result.token);
					ServiceLocator.getEngine().setBoundMobile(result.mobile);
					ServiceLocator.getEngine().setBabyId(result.babyid);
					ServiceLocator.getEngine().setSn(result.sn);
					ServiceLocator.getEngine().setGroupId(result.groupid);
					ServiceLocator.getEngine().setRelations(result.relations);
					// Resets the engine's public timestamp field to zero after every successful
					// bind or TA login.
					ServiceLocator.getEngine().lastUpdateTime = 0L;
					boolean isBand = false;
					int managerUserId = -1;
					// The user id compared here is whatever an earlier login stored in the engine.
					int userid = ServiceLocator.getEngine().getUserId();

					if (result != null) {
						if (result != null && result.relations != null && result.relations.size() > 0) {
							// Example: relations {userid 7, role 0} and {userid 9, role 1} with
							// own userid 9 give isBand true and managerUserId 7; with two role-0
							// entries the last one wins.
							for (RelationBean b : result.relations) {
								if (userid == b.userid) {
									isBand = true;
								}
								if (b.role == 0) {
									managerUserId = b.userid;
								}
							}
						}
					}
					// -1 marks "no role-0 entry", and in that case the engine's earlier manager id
					// is left as it was.
					if (managerUserId >= 0) {
						Logger.d("userid", "managerUserId  is  " + managerUserId + "...");
						ServiceLocator.getEngine().setManagerUserId(managerUserId);
					}
					// isBand is only logged; nothing else reads it.
					Logger.d(TAG, "isBand:" + isBand);

				}

				return (Response<BindResult>) response;
			}
		});

	}

	/**
	 * 获取邀请码
	 */
	public void getInvitationCode(TaskCallback<Response<?>> l) {
		BaseActionData action = new BaseActionData();
		action.initAllId();

		Type type = new TypeToken<Response<GetInvitationResult>>() {
		}.getType();

		// With a null hook the response reaches the listener as parsed and nothing is stored
		// locally.
		baseRequestForApp(ApiEndpoint.GetInviteCode, action, type, l, null);
	}

	/**
	 * 验证邀请码 回应里 需要将返回结果 写入到 本地（绑定关系）
	 */
	public void verifyInvitationCode(String invitecode, TaskCallback<Response<?>> l) {
		VerifyInvitationCodeAction action = new VerifyInvitationCodeAction();
		action.initAllId();
		action.invitecode = invitecode;
		logD("verifyInvitationCode action : " + action.toString());
		Type type = new TypeToken<Response<VerifyInvitationCodeResult>>() {
		}.getType();

		baseRequestForApp(ApiEndpoint.VerifyInviteCode, action, type, l, new PreTaskCallback<Response<?>>() {

			@SuppressWarnings("unchecked")
			@Override
			public Response<VerifyInvitationCodeResult> taskPreOk(String tag, Response<?> response) {
				if (response.isSuccess() && null != response.result) {
					VerifyInvitationCodeResult result = ((Response<VerifyInvitationCodeResult>) response).result;
					ServiceLocator.getEngine().setBabyId(result.babyid);
					ServiceLocator.getEngine().setGroupId(result.groupid);
					ServiceLocator.getEngine().setHardwareId(result.hardwareid);
					// Role becomes 1, a value other than 0, so isAdmin returns false after joining
					// with a code.
					ServiceLocator.getEngine().setRole(1);

					// Baby info is rebuilt from the flat result fields; any other BabyInfo fields
					// keep their defaults.
					BabyInfo bi = new BabyInfo();
					bi.image = result.image;
					bi.birthday = result.birthday;
					bi.name = result.name;
					bi.sex = result.sex;
					setBabyInfo(bi);
				}
				return (Response<VerifyInvitationCodeResult>) response;
			}
		});

	}

	/**
	 * 获取家庭信息
	 */
	public void getFamilyInfo(TaskCallback<Response<?>> l) {
		GetFamilyInfoAction action = new GetFamilyInfoAction();
		action.initAllId();

		Type type = new TypeToken<Response<GetFamilyInfoResult>>() {
		}.getType();

		baseRequestForApp(ApiEndpoint.GetFamilyInfo, action, type, l, new PreTaskCallback<Response<?>>() {

			@SuppressWarnings("unchecked")
			@Override
			public Response<GetFamilyInfoResult> taskPreOk(String tag, Response<?> response) {
				if (response.isSuccess() && null != response.result) {
					GetFamilyInfoResult r = ((Response<GetFamilyInfoResult>) response).result;
					ServiceLocator.getEngine().setBabyId(r.babyid);
					ServiceLocator.getEngine().setHardwareType(r.hardwaretype);
					ServiceLocator.getEngine().setHardwareId(r.hardwareid);
					ServiceLocator.getEngine().setRelations(r.relations);
					ServiceLocator.getEngine().setFamilyUrl(r.url);
					ServiceLocator.getEngine().setFamilyCode(r.code);

					// Picks the relation of the entry whose userid equals this account's; if
					// several match, the last one is stored.
					for (RelationBean bn : r.relations) {
						if (ServiceLocator.getAccountManager().isSelf(bn.userid)) {
							ServiceLocator.getEngine().setRelation(bn.relation);
						}
					}
				}
				return (Response<GetFamilyInfoResult>) response;
			}
		});

	}

	/**
	 * 获取有关自己的课程信息
	 */
	public void getMycourse(int pageindex, int pagesize, TaskCallback<Response<GetCourseResult>> l) {
		// Course calls bypass sendApp and use the scheduler with a typed result, so the listener
		// receives a Response<GetCourseResult> and no hook runs.
		GetCourseAction action = new GetCourseAction();
		action.pageindex = pageindex;
		action.pagesize = pagesize;

		action.initAllId();
		Request r = RequestFactory.createRequest();
		r.setAction(ApiEndpoint.GetCourse.getAction(), action);

		Type type = new TypeToken<Response<GetCourseResult>>() {
		}.getType();

		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.GetCourse.getUrl()).setData(r).useToken().setResultType(type)
				.asPost().setListener(l).start();
	}

	/**
	 * 获取课程内容信息
	 */
	public void getCourseContent(String contentid, TaskCallback<Response<GetCourseContentResult>> l) {
		GetCourseContentAction action = new GetCourseContentAction();
		action.contentid = contentid;
		action.initAllId();

		Request r = RequestFactory.createRequest();
		r.setAction(ApiEndpoint.GetCourseContent.getAction(), action);

		Type type = new TypeToken<Response<GetCourseContentResult>>() {
		}.getType();

		// Same scheduler path as getMycourse, keyed by content id instead of paging values.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.GetCourseContent.getUrl()).setData(r).useToken()
				.setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 移除家庭成员
	 */
	public void delFamilyMember(Integer memberid, TaskCallback<Response<?>> l) {
		DelFamilyMemberAction action = new DelFamilyMemberAction();
		action.initAllId();
		action.memberid = memberid;

		Type type = getBaseResponseType();
		// Removal needs no local change, so no hook is passed.
		baseRequestForApp(ApiEndpoint.DelFamilyMember, action, type, l, null);
	}

	public void beMember(final String relation, TaskCallback<Response<?>> l) {
		BeMemberAction action = new BeMemberAction();
		action.initAllId();
		action.relation = relation;
		Type type = getBaseResponseType();

		// On success the caller's chosen relation is stored as this account's relation.
		baseRequestForApp(ApiEndpoint.BeMemberOfFamily, action, type, l, new PreTaskCallback<Response<?>>() {

			@Override
			public Response<?> taskPreOk(String tag, Response<?> response) {
				if (response.isSuccess()) {
					ServiceLocator.getEngine().setRelation(relation);
				}
				return response;
			}
		});
	}

	/** get base response entity */
	private Type getBaseResponseType() {
		// A raw Response type: Gson parses the envelope and leaves the result untyped.
		return new TypeToken<Response>() {
		}.getType();
	}

	/**
	 * 移交权限
	 */
	public void transferOwner(String newowner, TaskCallback<Response<?>> l) {
		TransferOwnerAction action = new TransferOwnerAction();
		action.initAllId();
		action.newowner = newowner;

		Type type = getBaseResponseType();
		// The owner transfer changes no local state here; the role stored in the engine stays as
		// it was.
		baseRequestForApp(ApiEndpoint.TransferOwner, action, type, l, null);
	}

	/**
	 * 释放家庭
	 */
	public void releaseTA(TaskCallback<Response<?>> l) {
		simpleRequest(ApiEndpoint.ReleaseTA, l);
	}

	public void quitGroup(TaskCallback<Response<?>> l) {
		simpleRequest(ApiEndpoint.QuitGroup, l);
	}

	/**
	 * Used for endpoints that need only the ids set by initAllId: releaseTA, quitGroup and
	 * dissolvedGroup.
	 */
	public void simpleRequest(ApiEndpoint ep, TaskCallback<Response<?>> l) {
		BaseActionData action = new BaseActionData();
		action.initAllId();
		baseRequestForApp(ep, action, getBaseResponseType(), l, null);
	}

	/**
	 * Public entry point to sendApp; cb may be null, and then the response is passed on as parsed.
	 */
	public void baseRequestForApp(ApiEndpoint api, ActionData data, Type t, TaskCallback<Response<?>> l,
			PreTaskCallback<Response<?>> cb) {
		RequestFactory.sendApp(api, data, t, l, cb);
	}

	private void baseRequestForORG(ApiEndpoint api, RegOrgAction data, Type t, TaskCallback<Response<?>> l,
			PreTaskCallback<Response<?>> cb) {
		RequestFactory.sendOrg(api, data, t, l, cb);
	}

	/**
	 * 设置登录是否成功标识
	 */
	public static void setLoginFlag(boolean b) {
		AccountManager.FLAG_LOGIN_SUCCESS = b;
	}

	public static boolean getLoginFlag() {
		return AccountManager.FLAG_LOGIN_SUCCESS;
	}

	/**
	 * The local account counts as logged in again (after a login, before the next screen).
	 */
	public void refreshLocal() {
		// Sends no request and only sets the static flag.
		setLoginFlag(true);
	}

	public void quitLogin() {
		setLoginFlag(false);
	}

	/**
	 * Ends the session here (there is no logout request), then runs onLoggedOut.
	 */
	public void logout(android.view.View.OnClickListener onLoggedOut) {
		// Clears the flag, then the engine session; the callback gets a null View, so it must not
		// use its argument.
		quitLogin();
		ServiceLocator.getEngine().clearSession();
		if (onLoggedOut != null) {
			onLoggedOut.onClick(null);
		}
	}

	/**
	 * 是否是管理员
	 */
	public boolean isAdmin() {
		// Role 0 counts as admin here, the same value ta_login_reg treats as the manager.
		return ServiceLocator.getEngine().getRole() == 0;
	}

	/**
	 * 是否是我的userId
	 */
	public boolean isSelf(int userId) {
		// The int argument is boxed and compared by equals with the engine's stored user id.
		return ServiceLocator.getEngine().getUserId().equals(userId);
	}

	/**
	 * 获取宝宝信息
	 */
	public BabyInfo getBabyInfo() {
		String json = ServiceLocator.getEngine().getDefaultPreferences().getString(SP_BABY_INFO, "");
		// A missing key or empty string gives null; a stored "null" also gives null, because Gson
		// parses it to null.
		return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, BabyInfo.class);
	}

	/**
	 * 设置宝宝信息
	 */
	public void setBabyInfo(BabyInfo babyInfo) {
		Gson gson = new Gson();
		// apply updates the in-memory preferences at once and writes them to disk asynchronously,
		// so a getBabyInfo call made right after sees the new value.
		ServiceLocator.getEngine().getDefaultPreferences().edit().putString(SP_BABY_INFO, gson.toJson(babyInfo)).apply();
	}

	/**
	 * 获取自己的信息
	 */
	public MyInfo getMineInfo() {
		String json = ServiceLocator.getEngine().getDefaultPreferences().getString(SP_MINE_INFO, "");
		return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MyInfo.class);
	}

	/**
	 * 设置自己的信息
	 */
	public void setMineInfo(MyInfo mineInfo) {
		Gson gson = new Gson();
		// Same storage pattern as setBabyInfo, under the mine-info key.
		ServiceLocator.getEngine().getDefaultPreferences().edit().putString(SP_MINE_INFO, gson.toJson(mineInfo)).apply();
	}

	/**
	 * 判断设备是否绑定
	 * 
	 * @return true 已绑定
	 */
	public boolean hasBound() {
		// Bound state depends only on the stored device number, not on the hardware id or serial
		// set by ta_login_reg.
		return !TextUtils.isEmpty(ServiceLocator.getEngine().getDeviceNumber());
	}

	protected void logE(String content) {
		// Empty or null messages are dropped even when isDebug is true.
		if (isDebug && !TextUtils.isEmpty(content))
			Logger.e(TAG, content);
	}

	protected void logW(String content) {
		if (isDebug && !TextUtils.isEmpty(content))
			Logger.w(TAG, content);
	}

	protected void logD(String content) {
		if (isDebug && !TextUtils.isEmpty(content))
			Logger.d(TAG, content);
	}

	protected void logI(String content) {
		if (isDebug && !TextUtils.isEmpty(content))
			Logger.i(TAG, content);
	}
/**
 * 解散群组
 */
	public void dissolvedGroup(TaskCallback<Response<?>> canbus) {
		// The parameter is an ordinary listener passed on to simpleRequest.
		simpleRequest(ApiEndpoint.DismissGroup, canbus);
	}
	/** 获取服务器配置的相关参数 */
	public void getServerParams() {
		BaseActionData action = new BaseActionData();
		action.initAllId();

		Type type = new TypeToken<Response<ConfigResult>>() {
		}.getType();

		// With a null listener, the only effect of this call is what the hook stores.
		RequestFactory.sendApp(ApiEndpoint.QUERY_CONFIG, action, type, null,//
				new PreTaskCallback<Response<?>>() {
					@Override
					public Response<?> taskPreOk(String tag, Response<?> response) {
						if (response.isSuccess() && null != response.result) {
							// The params map is turned back into a JSON string with GsonHelper and
							// kept in the engine as server params.
							Map params = ((ConfigResult) response.result).params;
							ServiceLocator.getEngine().setServerParams(GsonHelper.toJson(params));
							Logger.d(TAG, "" + params);
						}
						return response;
					}
				});
	}

}

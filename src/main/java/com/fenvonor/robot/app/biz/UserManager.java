/*
 * Builds and sends the user-related server calls for addresses, medals, reading goals and habit
 * reports, recommended albums, bookshelf sharing, follows, likes, comments, home pages, location,
 * read records, class joining and baby plans. Each request method takes a Request from the base
 * class and fills an action object. It calls initAllId() on that action and attaches it under the
 * endpoint's action name. It then builds a ServiceLocator scheduler with the endpoint URL as task
 * id, the request as data, a token, a Gson result type and POST, and calls start() last. Results
 * reach callers through the callback they pass, never through return values. Besides the
 * singleton, the only shared state written here is the engine's baby-plan cache, filled by
 * getBabyPlans.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.location.PlaceInfo;
import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.AddressAction;
import com.fenvonor.robot.app.appbean.cartoon.AddressResult;
import com.fenvonor.robot.app.appbean.cartoon.BabyPlanAction;
import com.fenvonor.robot.app.appbean.cartoon.BabyPlanResult;
import com.fenvonor.robot.app.appbean.cartoon.BatchAddBookAction;
import com.fenvonor.robot.app.appbean.cartoon.BookSetResust;
import com.fenvonor.robot.app.appbean.cartoon.CommentAction;
import com.fenvonor.robot.app.appbean.cartoon.CommentsAction;
import com.fenvonor.robot.app.appbean.cartoon.CommentsResult;
import com.fenvonor.robot.app.appbean.cartoon.FollowAction;
import com.fenvonor.robot.app.appbean.cartoon.HabitAnasResult;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.app.appbean.cartoon.JoinClassAction;
import com.fenvonor.robot.app.appbean.cartoon.LikeShareAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.cartoon.OrgAction;
import com.fenvonor.robot.app.appbean.cartoon.OrgHomePageResult;
import com.fenvonor.robot.app.appbean.cartoon.PersonalHomePageResult;
import com.fenvonor.robot.app.appbean.cartoon.RecalAlbumResult;
import com.fenvonor.robot.app.appbean.cartoon.ShareBookAction;
import com.fenvonor.robot.app.appbean.cartoon.ShareListAction;
import com.fenvonor.robot.app.appbean.cartoon.UploadLocationAction;
import com.fenvonor.robot.app.appbean.cartoon.UserGoalAction;
import com.fenvonor.robot.app.appbean.cartoon.UserReadGoalResult;
import com.fenvonor.robot.app.appbean.teacher.MyClassResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so one shared object serves all callers and each call builds its own
 * Request and action.
 */
public class UserManager extends BaseManager {
	/**
	 * Created eagerly when the class loads, so getInstance() never returns null and needs no
	 * locking.
	 */
	private static final UserManager instance = new UserManager();

	public static UserManager getInstance() {
		return instance;
	}

	/**
	 * 更新地址
	 * @param address
	 * @param l
	 */
	public void updateUserAdress(AddressResult.Addresss  address, TaskCallback l) {
		// Copies every address field, including id, into the action; unlike addUserAdress, the id
		// is what lets the server tell which stored address to change.
		Request request = getRequest();
		AddressAction jsonAction = new AddressAction();
		jsonAction.id = address.id;
		jsonAction.receiver = address.receiver;
		jsonAction.mobile = address.mobile;
		jsonAction.province = address.province;
		jsonAction.city = address.city;
		jsonAction.area = address.area;
		jsonAction.detail = address.detail;
		jsonAction.initAllId();
		request.setAction(ApiEndpoint.UPDATE_ADDRESS.getAction(), jsonAction);
		// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
		// parse the body as Response<BookSetResust> rather than a raw Response.
		Type type = new TypeToken<Response<BookSetResust>>() {
		}.getType();

		// The builder calls only configure the task; nothing is sent until start(), so start()
		// must stay last in the chain.
		ServiceLocator.newScheduler()
				.setTaskId(ApiEndpoint.UPDATE_ADDRESS.getUrl())
				.setData(request).useToken()
				.setResultType(type)
				.asPost()
				.setListener(l)
				.start();
	}

	/**
	 * 添加地址
	 * @param address
	 * @param l
	 */
	public void addUserAdress(AddressResult.Addresss  address, TaskCallback l) {
		// Same field copy as the update call but without id, since the server assigns one to a new
		// address.
		Request request = getRequest();
		AddressAction jsonAction = new AddressAction();
		jsonAction.receiver = address.receiver;
		jsonAction.mobile = address.mobile;
		jsonAction.province = address.province;
		jsonAction.city = address.city;
		jsonAction.area = address.area;
		jsonAction.detail = address.detail;
		jsonAction.initAllId();
		request.setAction(ApiEndpoint.ADD_ADDRESS.getAction(), jsonAction);
		Type type = new TypeToken<Response<BookSetResust>>() {
		}.getType();
		// Parses the reply with the same Response<BookSetResust> type used by the update and
		// delete address calls.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ADD_ADDRESS.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 删除地址
	 * @param id
	 * @param l
	 */
	public void delUserAdress(int id, TaskCallback l) {
		// Only the id is set on the action; every other address field is left at its default.
		Request request = getRequest();
		AddressAction baseActionData = new AddressAction();
		baseActionData.id = id;
		baseActionData.initAllId();
		request.setAction(ApiEndpoint.DEL_ADDRESS.getAction(), baseActionData);
		Type type = new TypeToken<Response<BookSetResust>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.DEL_ADDRESS.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 获取我的勋章墙
	 * @param l
	 */
	public void getMyMedal(TaskCallback l) {
		// Sends an action carrying nothing but what initAllId() fills in, because the medal wall
		// needs no extra parameters.
		Request request = getRequest();
		BaseActionData baseActionData = new BaseActionData();
		baseActionData.initAllId();
		request.setAction(ApiEndpoint.MY_MEDAL.getAction(), baseActionData);
		// Uses the raw ResponseList type, so the callback receives a list-shaped response with no
		// element type given here.
		Type type = new TypeToken<ResponseList>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.MY_MEDAL.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 获取阅读目标
	 * @param l
	 */
	public void getReadGoal(TaskCallback l) {
		// Parameterless read of the current goal; its result type matches the one submitGoalChange
		// expects back.
		Request request = getRequest();
		BaseActionData baseActionData = new BaseActionData();
		baseActionData.initAllId();
		request.setAction(ApiEndpoint.GET_READ_TARGET.getAction(), baseActionData);
		Type type = new TypeToken<Response<UserReadGoalResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.GET_READ_TARGET.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 创建、修改阅读目标
	 * @param type
	 * @param appendBooks
	 * @param readMinutes
	 * @param readDays
	 * @param l
	 */
	public void submitGoalChange(String type, String appendBooks, String readMinutes, String readDays, TaskCallback<Response> l) {
		// All three numeric arguments arrive as strings and are parsed here; a null, empty or
		// non-numeric value makes Integer.valueOf throw NumberFormatException before any request
		// is built.
		Request request = getRequest();
		UserGoalAction userGoalAction = new UserGoalAction();
		userGoalAction.type = type;
		userGoalAction.appendbooks = Integer.valueOf(appendBooks);
		// Converts minutes to seconds, e.g. "30" becomes 30 * 60 = 1800. The product is int
		// arithmetic, so inputs above Integer.MAX_VALUE / 60 wrap around silently.
		userGoalAction.readduration = Integer.valueOf(readMinutes) * 60;
		userGoalAction.readdays = Integer.valueOf(readDays);
		userGoalAction.initAllId();
		request.setAction(ApiEndpoint.SET_READ_TARGET.getAction(), userGoalAction);
		Type resultType = new TypeToken<Response<UserReadGoalResult>>() {
		}.getType();
		// The Gson type is held in resultType because the name type is already taken by the
		// goal-type parameter.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.SET_READ_TARGET.getUrl())
				.setData(request).useToken().setResultType(resultType).asPost().setListener(l).start();
	}

	/**
	 * 阅读习惯分析
	 * @param l
	 */
	public void getHabitReport(TaskCallback<Response<HabitAnasResult>> l) {
		// Parameterless request; the callback is typed with the same Response<HabitAnasResult>
		// that the scheduler parses.
		Request request = getRequest();
		BaseActionData baseActionData = new BaseActionData();
		baseActionData.initAllId();
		request.setAction(ApiEndpoint.BOOK_ANALYSE.getAction(), baseActionData);
		Type type = new TypeToken<Response<HabitAnasResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.BOOK_ANALYSE.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 获取推荐专辑
	 * @param l
	 */
	public void getReAalbum(TaskCallback<Response<RecalAlbumResult>> l) {
		// Parameterless request for recommended albums, parsed as Response<RecalAlbumResult>.
		Request request = getRequest();
		BaseActionData baseActionData = new BaseActionData();
		baseActionData.initAllId();
		request.setAction(ApiEndpoint.REC_ALBUM.getAction(), baseActionData);
		Type type = new TypeToken<Response<RecalAlbumResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.REC_ALBUM.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 *
	 * 批量添加到书架
	 * @param bookShelfId
	 * @param booklist
	 * @param l
	 */
	public void batchAddBook(String bookShelfId, List<IsbnBookResult.Book> booklist, TaskCallback<Response> l) {
		// The shelf id is sent in the field named bookid, and the book list is passed through as
		// given for Gson to serialise.
		Request request = getRequest();
		BatchAddBookAction batchAddBook = new BatchAddBookAction();
		batchAddBook.bookid = bookShelfId;
		batchAddBook.booklist = booklist;
		batchAddBook.initAllId();
		request.setAction(ApiEndpoint.BATCH_ADD_BOOK.getAction(), batchAddBook);
		// Uses the base class's getSimpleType() instead of a specific result type, because only
		// the response envelope is read.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.BATCH_ADD_BOOK.getUrl())
				.setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(l).start();
	}

	/**
	 * 分享大厅列表
	 * @param type
	 * @param pageindex
	 * @param pagesize
	 * @param l
	 */
	public void getShareExchangList(final Integer type, final Integer pageindex, final Integer pagesize, TaskCallback l) {
		// The three Integer arguments are stored as given, so a null page index or size is passed
		// through to the action unchanged.
		Request request = getRequest();
		ShareListAction shareList = new ShareListAction();
		shareList.type = type;
		shareList.pageindex = pageindex;
		shareList.pagesize = pagesize;
		shareList.initAllId();
		request.setAction(ApiEndpoint.SHARE_LIST.getAction(), shareList);
		Type mType = new TypeToken<ResponseList>() {
		}.getType();
		// The reply is parsed as a raw ResponseList, matching the other paged list calls in this
		// class.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.SHARE_LIST.getUrl()).setData(request).useToken().setResultType(mType).asPost().setListener(l).start();
	}

	/**
	 * 分享书架
	 * @param isorg
	 * @param bookShelfListTalk
	 * @param bookShelfList
	 * @param l
	 */
	public void shareBook(boolean isorg, String bookShelfListTalk, List<MyBookResult.Book> bookShelfList, TaskCallback l) {
		// isorg, the free-text description and the shelf's book list are packed into one
		// ShareBookAction.
		Request request = getRequest();
		ShareBookAction shareBooks = new ShareBookAction();
		shareBooks.isorg = isorg;
		shareBooks.desc = bookShelfListTalk;
		shareBooks.booklist = bookShelfList;
		shareBooks.initAllId();
		request.setAction(ApiEndpoint.SHARE_BOOK_SHELF.getAction(), shareBooks);
		// Like the other write-only calls, this parses with getSimpleType().
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.SHARE_BOOK_SHELF.getUrl())
				.setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(l).start();
	}

	/**
	 * 分享关注
	 * @param isFoollow
	 * @param isorg
	 * @param targetid
	 * @param targetgroupid
	 * @param l
	 */
	public void addFollow(boolean isFoollow, boolean isorg, int targetid, String targetgroupid, TaskCallback<Response> l) {
		// One method serves both directions: isFoollow describes the current state, so true sends
		// an unfollow and false sends a follow.
		Request request = getRequest();
		FollowAction flowAction = new FollowAction();
		flowAction.isorg = isorg;
		flowAction.targetgroupid = targetgroupid;
		flowAction.targetid = targetid;
		flowAction.initAllId();
		// The action name and the task id are chosen from the same flag, so the payload and the
		// URL always refer to the same endpoint.
		request.setAction(isFoollow ? ApiEndpoint.UN_FOLLOW.getAction() : ApiEndpoint.FOLLOW.getAction(), flowAction);
		ServiceLocator.newScheduler().setTaskId(isFoollow ? ApiEndpoint.UN_FOLLOW.getUrl() : ApiEndpoint.FOLLOW.getUrl())
				.setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(l).start();
	}

	/**
	 * 点赞
	 * @param isUnlike
	 * @param sharelike
	 * @param l
	 */
	public void shareLike(boolean isUnlike, String sharelike, TaskCallback<Response> l) {
		// Always targets the LIKE_SHARE endpoint; the share id is sent in the action's shareid
		// field.
		Request request = getRequest();
		LikeShareAction shareLike = new LikeShareAction();
		shareLike.shareid = sharelike;
		shareLike.initAllId();
		request.setAction(ApiEndpoint.LIKE_SHARE.getAction(), shareLike);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.LIKE_SHARE.getUrl())
				.setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(l).start();
	}

	/**
	 * 获取个人主页信息
	 * @param targetgroupid
	 * @param l
	 */
	public void getPersonalHomePage(String targetgroupid, TaskCallback<Response<PersonalHomePageResult>> l) {
		// Reuses FollowAction and sets only targetgroupid; isorg and targetid keep their defaults.
		Request request = getRequest();
		FollowAction flowAction = new FollowAction();
		// The TypeToken is built before setAction here, but the order does not matter because both
		// are done before start().
		flowAction.targetgroupid = targetgroupid;
		flowAction.initAllId();
		Type type = new TypeToken<Response<PersonalHomePageResult>>() {
		}.getType();
		request.setAction(ApiEndpoint.PERSONAL_PAGE.getAction(), flowAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.PERSONAL_PAGE.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 获取机构主页信息
	 * @param orgid
	 * @param l
	 */
	public void getOrgHomePage(String orgid, TaskCallback<Response<OrgHomePageResult>> l) {
		// Looks up an organisation page by orgid and parses it as Response<OrgHomePageResult>.
		Request request = getRequest();
		OrgAction flowAction = new OrgAction();
		flowAction.orgid = orgid;
		flowAction.initAllId();
		Type type = new TypeToken<Response<OrgHomePageResult>>() {
		}.getType();
		request.setAction(ApiEndpoint.ORG_PAGE.getAction(), flowAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_PAGE.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 评论列表
	 * @param shareid
	 * @param pageindex
	 * @param pagesize
	 * @param l
	 */
	public void bookShelfComments(String shareid, int pageindex, int pagesize, TaskCallback<ResponseList> l) {
		// Pages through comments of one share; pageindex and pagesize are passed through
		// unchecked.
		Request request = getRequest();
		CommentsAction commentsAction = new CommentsAction();
		commentsAction.shareid = shareid;
		commentsAction.pageindex = pageindex;
		commentsAction.pagesize = pagesize;
		commentsAction.initAllId();
		request.setAction(ApiEndpoint.BOOKSHELF_COMMENTS.getAction(), commentsAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.BOOKSHELF_COMMENTS.getUrl())
				.setData(request).useToken().setResultType(new TypeToken<ResponseList>() {
		}.getType()).asPost().setListener(l).start();
	}

	/**
	 * 评论
	 * @param isorg
	 * @param shareid
	 * @param commentid
	 * @param content
	 * @param l
	 */
	public void commentBookShelf(boolean isorg, final String shareid, Integer commentid, String content, TaskCallback<Response<CommentsResult>> l) {
		// The same action serves new comments and replies: commentid is an Integer and may be
		// null, and it is sent as given together with the content.
		Request request = getRequest();
		CommentAction commentAction = new CommentAction();
		commentAction.shareid = shareid;
		commentAction.isorg = isorg;
		commentAction.commentid = commentid;
		commentAction.content = content;
		commentAction.initAllId();
		Type type = new TypeToken<Response<CommentsResult>>() {
		}.getType();
		request.setAction(ApiEndpoint.COMMENT_BOOKSHELF.getAction(), commentAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.COMMENT_BOOKSHELF.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setListener(l).start();
	}

	/**
	 * 上传位置
	 *
	 * @param locationInfo
	 */
	public void uploadLocation(PlaceInfo locationInfo) {
		// Fire-and-forget: no listener is set, so the caller never learns whether the upload
		// succeeded, and a null locationInfo throws before any request is built.
		Request request = getRequest();
		UploadLocationAction locationAction = new UploadLocationAction();
		locationAction.location = locationInfo.address;
		// Concatenating with an empty string turns the numeric coordinates into text, e.g. 31.2
		// becomes "31.2".
		locationAction.latitude = locationInfo.latitude + "";
		locationAction.longitude = locationInfo.longitude + "";
		locationAction.initAllId();
		request.setAction(ApiEndpoint.UPLOADLOCATION.getAction(), locationAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.UPLOADLOCATION.getUrl())
				.setData(request).useToken().setResultType(getSimpleType()).asPost().start();
	}

	/**
	 * Lists the shares of the target named by targetid and targetgroupid, reusing FollowAction as
	 * the carrier for those two ids.
	 */
	public void BookShareList(final Integer targetid, final String targetgroupid, ParamTaskCallback l) {
		Request request = getRequest();
		FollowAction followAction = new FollowAction();
		followAction.targetgroupid = targetgroupid;
		followAction.targetid = targetid;
		followAction.initAllId();
		Type type = new TypeToken<ResponseList>() {
		}.getType();
		request.setAction(ApiEndpoint.BOOK_SHARE_LIST.getAction(), followAction);
		// Uses setDataListener with a ParamTaskCallback instead of setListener.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.BOOK_SHARE_LIST.getUrl())
				.setData(request).useToken().setResultType(type).asPost().setDataListener(l).start();
	}

	/**
	 * 删除分享
	 * @param shareid
	 * @param l
	 */
	public void delShare(final String shareid, TaskCallback<Response>  l) {
		// Reuses CommentAction and fills only shareid to name the share to delete.
		Request request = getRequest();
		CommentAction commentAction = new CommentAction();
		commentAction.shareid = shareid;
		commentAction.initAllId();
		request.setAction(ApiEndpoint.DEL_SHARE.getAction(), commentAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.DEL_SHARE.getUrl())
				.setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(l).start();
	}

	/**
	 * 获取阅读记录
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @param l
	 */
	public void getReadReport(int pageIndex, int pageSize, TaskCallback<ResponseList> l) {
		// Reuses CommentsAction only for its paging fields; shareid stays unset.
		Request request = getRequest();
		CommentsAction commentsAction = new CommentsAction();
		commentsAction.pageindex = pageIndex;
		commentsAction.pagesize = pageSize;
		commentsAction.initAllId();
		request.setAction(ApiEndpoint.READRECORD2.getAction(), commentsAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.READRECORD2.getUrl())
				.setData(request).useToken().setResultType(new TypeToken<ResponseList>() {
		}.getType()).asPost().setListener(l).start();
	}

	/**
	 * isFollower picks the follower list when true and the followee list otherwise, and the same
	 * flag picks both the action and the URL.
	 */
	public void followList(boolean isFollower, int pageIndex, ParamTaskCallback<Request, ResponseList> l) {
		Request request = getRequest();
		ShareListAction shareList = new ShareListAction();
		shareList.pageindex = pageIndex;
		// Page size is fixed at 20 items, so callers choose only the page index.
		shareList.pagesize = 20;
		shareList.initAllId();
		request.setAction(isFollower ? ApiEndpoint.FOLLOWER_LIST.getAction() : ApiEndpoint.FOLLOWEE_LIST.getAction(), shareList);
		ServiceLocator.newScheduler().setTaskId(isFollower ? ApiEndpoint.FOLLOWER_LIST.getUrl() : ApiEndpoint.FOLLOWEE_LIST.getUrl())
				.setData(request).useToken().setResultType(new TypeToken<ResponseList>() {
		}.getType()).asPost().setDataListener(l).start();
	}

	/**
	 * Sends just the class id and parses the reply as Response<MyClassResult.Recommond> for the
	 * data listener.
	 */
	public void joinClass(String classid, ParamTaskCallback<Request,Response<MyClassResult.Recommond>> l) {
		Request request = getRequest();
		JoinClassAction joinClassAction = new JoinClassAction();
		joinClassAction.classid = classid;
		joinClassAction.initAllId();
		request.setAction(ApiEndpoint.TEACHER_JOIN_CLASS.getAction(), joinClassAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.TEACHER_JOIN_CLASS.getUrl())
				.setData(request).useToken().setResultType(new TypeToken<Response<MyClassResult.Recommond>>() {
		}.getType()).asPost().setDataListener(l).start();
	}

	/**
	 * Requests the plan list and, before the caller's listener is attached, registers a pre-ok
	 * hook that refreshes the engine's baby-plan cache from the parsed reply.
	 */
	public void getBabyPlans(TaskCallback<Response<BabyPlanResult>> l) {
		Request request = getRequest();
		BabyPlanAction babyPlanAction = new BabyPlanAction();
		// age and month are sent as the fixed value 2 each, whatever the caller's state.
		babyPlanAction.age = 2;
		babyPlanAction.month = 2;
		babyPlanAction.initAllId();
		request.setAction(ApiEndpoint.BABY_PLAN.getAction(), babyPlanAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.BABY_PLAN.getUrl())
				.setData(request).useToken().setResultType(new TypeToken<Response<BabyPlanResult>>() {
		}.getType()).setPreOkListener(new PreTaskCallback<Response<BabyPlanResult>>() {
			// Returns the same response object it receives, so this hook only has the side effect
			// of caching and passes t on unchanged.
			@Override
			public Object taskPreOk(String flag, Response<BabyPlanResult> t) {
				// cache the plans grouped by age whenever the server data changed
				if(t.isSuccess() && null!=t.result && null!=t.result.months) {
					// The cache is rewritten only when the reply's time differs from the stored
					// one, so a repeated reply with the same time leaves the engine untouched.
					if (null != t.result && ServiceLocator.getEngine().getBabyPlansTime() != t.result.time) {
						// Each month's image goes into imagsUrl whatever its age, but only ages 2
						// to 6 are bucketed. For ages 2, 2 and 7, the list gets three image URLs,
						// rec2 gets two entries and the age-7 entry is kept in no bucket.
						List<String> imagsUrl = new ArrayList<>();
						List<BabyPlanResult.Recommend> rec2 = new ArrayList<>();
						List<BabyPlanResult.Recommend> rec3 = new ArrayList<>();
						List<BabyPlanResult.Recommend> rec4 = new ArrayList<>();
						List<BabyPlanResult.Recommend> rec5 = new ArrayList<>();
						List<BabyPlanResult.Recommend> rec6 = new ArrayList<>();
						// Walks months once, keeping the server order within each age bucket.
						for (BabyPlanResult.Recommend child : t.result.months) {
							imagsUrl.add(child.image);
							if (child.age == 2) {
								rec2.add(child);
							} else if (child.age == 3) {
								rec3.add(child);
							} else if (child.age == 4) {
								rec4.add(child);
							} else if (child.age == 5) {
								rec5.add(child);
							} else if (child.age == 6) {
								rec6.add(child);
							}
						}
						// The new time is stored together with the images and buckets, so the next
						// reply with the same time skips this rebuild.
						ServiceLocator.getEngine().setBabyPlanTime(t.result.time);
						ServiceLocator.getEngine().setBabyPlanImages(GsonHelper.toJson(imagsUrl));
						// All five buckets are written even when empty, so an age that vanished
						// from the server reply replaces its old cached list with an empty one.
						ServiceLocator.getEngine().setBabyPlans(2, rec2);
						ServiceLocator.getEngine().setBabyPlans(3, rec3);
						ServiceLocator.getEngine().setBabyPlans(4, rec4);
						ServiceLocator.getEngine().setBabyPlans(5, rec5);
						ServiceLocator.getEngine().setBabyPlans(6, rec6);
					}
				}
				// Passing t back keeps the response available for whatever consumes the hook's
				// return value after the cache update.
				return t;
			}
		}).asPost().setListener(l).start();
	}

}

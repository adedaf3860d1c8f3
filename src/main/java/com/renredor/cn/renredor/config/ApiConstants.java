/*
 * Holds the relative endpoint paths a client requests, grouped by feature under banner comments,
 * as public static final strings with no state or methods. Most values are paths under app/ with
 * no scheme or host, so whatever builds a request must supply the base address. The exceptions are
 * nine query fragments and one absolute share URL. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it, and those classes must be recompiled after a
 * path changes. Several names hold the same path, so a name alone does not identify a distinct
 * route.
 */
package com.renredor.cn.renredor.config;

/**
 * 接口名
 */
public class ApiConstants {


    // 获取学习记录
    public final static String API_GET_STUDY_RECORDS = "app/getStudyHistory";
    // 获取学习信息
    public final static String GET_STUDY_INFO = "app/getStudyInfo";
    //删除学习记录
    public final static String API_REMOVE_STUDY_RECORD = "app/deleteStudyHistory";


    // banner列表接口
    public final static String API_GET_BANNER_LIST = "app/getBannerInfoNew";
    /**
     * Starts a run of query fragments that each name a content type and end with id=, so the
     * caller appends the identifier directly. For example, ARTICLE followed by 42 gives
     * type=article&id=42. None begins with ? or &, so the string it is joined to must already end
     * with one of them, as BASE_WX_SHARE_QCODE does with ?.
     */
    public final static String ARTICLE = "type=article&id=";
    /**
     * COURSE and COURSE_SINGLE differ only in the type value, course versus course_single, so
     * swapping them sends the same id under a different type.
     */
    public final static String COURSE = "type=course&id=";
    public final static String COURSE_SINGLE = "type=course_single&id=";
    /**
     * The three qz_ fragments share a prefix but carry separate type values, so a check on type=qz
     * alone would not tell daily, subject and circle apart.
     */
    public final static String QZ_DAILY = "type=qz_daily&id=";
    public final static String QZ_SUBJECT = "type=qz_subject&id=";
    public final static String QZ_CIRCLE = "type=qz_circle&id=";
    public final static String QZ_ORG = "type=qz_org&id=";
    /**
     * QA_Q and QA_A differ by one letter of the type value, so mixing them up still produces a
     * well-formed query that names the other type.
     */
    public final static String QA_Q = "type=qa_q&id=";
    public final static String QA_A = "type=qa_a&id=";

    // 学院
    // 学院获取分类目录
    public final static String API_GET_FEATURE_COURSE_CATEGORY_LIST = "app/getCourseTypeData";
    // 学院获取列表
    public final static String API_GET_EDU_COLUMN_LIST = "app/getReginList";
    //获取学院导航数据
    public final static String API_GET_EDU_NAV_LIST = "app/getFamilyCourseTypeData";
    //获取学院推荐栏数据
    public final static String API_GET_EDU_COLUMN_COURSE_LIST = "app/getReginDetail";
    //获取全部科目数据
    public final static String API_GET_DISCIPLINES = "app/getCourseSubjectData";


    /************************************* user authorization ********************************************/
    public static final String WX_LOGIN_API = "app/weixinLogin";
    // 验证码接口
    public static final String GET_SECURITY_CODE_API = "app/getSecurityCode";
    // 用户注册接口
    public static final String USER_REGISTER_API = "app/register";
    // 登录接口
    public static final String LOGIN_API = "app/login";
    // 绑定手机号接口
    public static final String BOUND_PHONE = "app/bindPhone";
    //绑定微信号接口
    public static final String BOUND_WX = "app/bindWeixin";

    /************************************* resource_spec *************************************************/
    // 获取资料类型数据
    public static final String GET_LEARN_DATA_TYPE = "app/getMaterialTypeData";
    // 获取资料列表
    public static final String GET_LEARN_DATA = "app/getMaterialListData";
    // 获取资料详细数据
    public static final String GET_LEARN_DATA_DETAIL = "app/getMaterialDetail";


    /************************************* good_txt spec ********************************************/
    // 好文推荐接口
    public static final String GET_GOOD_TXT = "app/getArticleListData";
    /**
     * Detail counterpart of GET_GOOD_TXT: the two paths differ only in ListData versus Detail, and
     * the list route stays separate from the single-item one.
     */
    public static final String GET_GOOD_TXT_DETAIL = "app/getArticleDetail"; // 获取文章详情


    /*************************************  course spec *******************************************/
    // 获取课程列表
    public static final String GET_VIDEO_DATA = "app/getCourseListData";
    // 课程详情
    public static final String GET_VIDEO_DATA_DETAIL = "app/getCourseDetail";
    // 获取课程相关资料
    public static final String GET_VIDEO_DETAIL_RECOMMEND = "app/getCourseMaterialData";
    // 开始播放视频
    public static final String START_VIDEO = "app/videoPlayStarted";
    // 结束播放视频
    public static final String STOP_VIDEO = "app/videoPlayCompleted";


    /*********************************************** practical_cases spec ***************************/
    //获取我的课程
    public static final String GET_MY_COURSE = "app/getMyCourseData";


    /************************************************* question spec**********************************/
    public static final String GET_PROBLEM_LIST = "app/getQuestionData";
    // 获取提问详情
    public static final String GET_PROBLEM_DETAIL = "app/getQuestionDetail";
    // 获取老师待回答的提问
    public static final String GET_WAITE_ANSWER = "app/getTeacherQuestionData";
    // 获取提问数目
    public static final String GET_QUESTION_INFO = "app/getPayAskCount";
    // 上传提问
    public static final String UPLOAD_PROBELM = "app/addQuestion";
    //搜索提问列表
    public static final String SEARCH_PROBLEM_LIST = "app/searchQuestion";

    /*************************************** message spec *********************************************/
    // 我的消息
    public static final String GET_MY_MESSAGE = "app/getMyMessageData";
    // 消息详情
    public static final String GET_MESSAGE = "app/getMyMessageDetail";

    /*************************************** action spec **********************************************/
    //获取用户的发过的故事
    public static final String GET_USER_DAILIES = "app/userDailies";
    //获取首页故事列表
    public static final String GET_ACTION_LIST = "app/recommendDailies";
    //获取故事详情
    public static final String GET_ACTION_DETAIL = "app/dailyInfo";
    /**
     * Fetches comments on one story via app/dailyComments. This is a different route from
     * GET_COMMENT_LIST further down, which uses app/getCommentData.
     */
    public static final String GET_ACTION_COMMENT_LIST = "app/dailyComments";
    /**
     * Adds a comment to a story through app/addDailyComment, whereas REPLY_COMMENT posts to
     * app/addComment, so the two values are not interchangeable.
     */
    public static final String ADD_COMMENT = "app/addDailyComment";
    /**
     * Publishing a story uses app/addDaily, while GET_USER_DAILIES and GET_ACTION_LIST read
     * stories through their own paths.
     */
    public static final String UPLOAD_ACTION = "app/addDaily";
    /**
     * Holds the same path, app/deleteItem, as DELETE_CONTENT in the circle section, so both
     * deletes reach one route, and editing either literal splits them apart.
     */
    public static final String DETELETE_ACTION = "app/deleteItem";

    // 商城
    /********************************************* mall spec******************************************/
    // vip服务
    public static final String GET_VIP_DATA = "app/vipServiceData";
    // 支付信息
    public static final String GET_PAY_INFO = "app/prePay";
    // 微信支付
    public static final String WX_PAY = "app/payRequest";
    //兑换会员卡
    public static final String CONVERT_VIP_CODE = "app/exchangeVipcard";
    //获取优惠券列表
    public static final String GET_COUPON = "app/getCouponData";
    //兑换优惠券
    public static final String REDEEMED_COUPON = "app/exchangeCoupon";
    // 下单时显示可用优惠券
    public static final String GET_CAN_USE_COUPON = "app/getCouponCanUse";
    //验证会员卡是否过期
    public static final String CHECK_VIP_CODE = "app/checkVipcardInfo";
    //获取会员礼包列表
    public static final String GET_GIFT_LIST = "app/getVipGiftData";


    /**********************************************Dialogue spec*****************************************/
    //获取圈子当前主题
    public static final String GET_CIRCLE_THEME = "app/circleCurrentSubject";
    //获某主题下的全部日志
    public static final String GET_THEME_ACTION_LIST = "app/subjectDailies";
    //获取评论列表
    public static final String GET_COMMENT_LIST = "app/getCommentData";
    //获取签到排行
    public static final String GET_CLOCK_TOP = "app/getCheckinRankData";
    //签到
    public static final String CLOCK_IN = "app/userCheckin";
    //获取我的收藏数据
    public static final String GET_COLLECT_DATA = "app/getMyCollectData";
    //获取我的资料收藏数据
    public static final String GET_MY_DATA_COLLECT = "app/getMyCollectData";
    //获取我的问题收藏数据
    public static final String GET_MY_PROBLEM_COLLECT = "app/getMyCollectData";
    // 获取我的提问数据
    public static final String GET_MY_PROBLEM = "app/getMyQuestionData";
    //获取账户明细
    public static final String GET_MONEY_DETAIL = "app/getMyAccountLogData";
    //获取我的分享数据
    public static final String GET_MY_SHARE_INFO = "app/getMyShareData";

    // 邀请好友和获取二维码
    public static final String BASE_WX_SHARE_QCODE = "https://www.parenting.example/share/wxCode?";

    // 圈子接口


    public static final String CIRCLE_OUT = "app/quitCircle";
    /**
     * app/circleSetting is separate from the other circle actions: quitting uses CIRCLE_OUT and
     * blocking uses BLOCK_CIRCLE, each with its own path.
     */
    public static final String CIRCLE_MANGE = "app/circleSetting";
    /**
     * Lists the stories inside one circle via app/circleDailies. Other story lists use their own
     * routes: app/subjectDailies per theme and app/recommendDailies for the home feed.
     */
    public static final String GET_CIRCLE_ACTION_LIST = "app/circleDailies";
    public static final String GET_CIRCLE_MEMBERS = "app/circleMembers";
    public static final String GET_AGENCY_CIRCLE = "app/agencyCircles";
    public static final String GET_HOT_CIRCLE_LIST = "app/hotCircles";
    public static final String GET_MY_CIRCLE_LIST = "app/userJoinedCircles";
    public static final String GET_CIRCLE_INFO = "app/circleInfo";
    public static final String JOIN_CIRCLE = "app/joinCircle";
    /**
     * Returns all of a circle's subjects through app/circleAllSubjects, whereas GET_CIRCLE_THEME
     * reads only the current one from app/circleCurrentSubject.
     */
    public static final String GET_THEME_LIST = "app/circleAllSubjects";
    public static final String GET_THEME_CONTENT = "app/circleSubjectInfo";
    /**
     * GET_CHECK_CIRCLE reads pending circles and CHECK_CIRCLE approves one. GET_CHECK_AGENCY and
     * CHECK_AGENCY form the same read-pending and approve pair for agencies.
     */
    public static final String GET_CHECK_CIRCLE = "app/pendingCircleData";
    public static final String CHECK_CIRCLE = "app/approveCircle";
    /**
     * Topic lists come from two separate routes: getDetailedTopicList here and getTeacherTopicList
     * on the next line.
     */
    public static final String GET_MOTIF = "app/getDetailedTopicList";
    public static final String GET_TEACHER_MOTIF = "app/getTeacherTopicList";
    public static final String BLOCK_CIRCLE = "app/blockCircle";
    public static final String DELETE_CONTENT = "app/deleteItem";
    /**
     * app/circleDescription is separate from app/circleInfo in GET_CIRCLE_INFO, so a circle's
     * description and its info are fetched with two requests.
     */
    public static final String GET_CIRCLE_SUMMARY = "app/circleDescription";
    // 回答列表
    public final static String GET_ANSWER_LIST = "app/getAnswerData";
    // 回答详情
    public final static String GET_ANSWER_DETAIL = "app/getAnswerDetail";
    // 提交回答
    public final static String UPLOAD_ANSWER = "app/addAnswer";
    // 获取我的签到状态
    public final static String GET_MY_CLOCK_INFO = "app/getMyCheckinState";
    // 点赞
    public final static String ADD_GOOD = "app/favor";
    //收藏
    public static final String ADD_COLLECT = "app/follow";
    // 回复评论
    public static final String REPLY_COMMENT = "app/addComment";

    /**********************************************机构*****************************************/
    //机构列表城市接口
    public static final String GET_AGENCY_CITY_LIST = "app/agencyCitys";
    //机构列表接口
    public static final String GET_AGENCY_LIST = "app/agencyList";
    //机构列表详情接口
    public static final String GET_AGENCY_INFO = "app/agencyInfo";
    //机构详情中的老师列表
    public static final String GET_AGENCY_TEACHERS = "app/agencyTeachers";
    //上传凭证
    public static final String GET_STS = "app/getUploadAuth";
    //提交机构审核
    public static final String CHECK_AGENCY = "app/approveAgency";
    //刷新sts
    public static final String REFRESH_STS = "app/refreshUploadAuth";
    //机构类型
    public static final String GET_AGENCY_TYPE_LIST = "app/getAgencyTypeData";
    //机构审核列表
    public static final String GET_CHECK_AGENCY = "app/pendingAgencyData";
    //我的订单
    public static final String GET_MY_ORDER = "app/getMyOrderData";
    // banner信息
    public static final String GET_BANNER_INFO = "app/getBannerInfo";
    // banner和图标信息
    public static final String GET_BANNERANDICON_INFO = "app/getBannerAndIconInfo";
    //更新个人资料
    public static final String USER_INFO_UPDATE = "app/updateUserInfo";
    /**
     * Reads user data from app/getUserData, the read side of USER_INFO_UPDATE above. Account
     * information comes from the separate GET_ACCOUNT_INFO route.
     */
    public static final String GET_MINE_INFO = "app/getUserData";
    //获取账户信息
    public static final String GET_ACCOUNT_INFO = "app/getMyAccountInfo";
    /**
     * Organization detail uses app/getOrgDetail, a path distinct from GET_AGENCY_INFO at
     * app/agencyInfo.
     */
    public static final String GET_ORG_WEB = "app/getOrgDetail";
    //读所有的信息
    public static final String READ_ALL_MES = "app/setMessageAllRead";
    //版本更新
    public static final String APP_UPDATE = "app/update";
}

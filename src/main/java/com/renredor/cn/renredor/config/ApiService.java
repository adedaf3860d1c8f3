/*
 * Declares the client-side HTTP contract with the app's server as a Retrofit service interface.
 * Each abstract method binds one relative endpoint path and an HTTP verb, and takes its request
 * parameters either as named form fields or as a whole string map. Each returns an RxJava
 * Observable of BaseResult, parameterized with the type the response data is parsed into. Retrofit
 * builds the implementation at runtime from these annotations, so the interface holds no state.
 * Calling a method sends nothing; the request runs when the returned Observable is subscribed.
 */
package com.renredor.cn.renredor.config;

import cn.addapp.pickers.entity.Province;

import com.dev.kit.basemodule.result.BaseResult;
import com.renredor.cn.renredor.entity.AccountMoneyDetail;
import com.renredor.cn.renredor.entity.ActionCommentEntity;
import com.renredor.cn.renredor.entity.ActionDetail;
import com.renredor.cn.renredor.entity.AgencyCircleInfo;
import com.renredor.cn.renredor.entity.AgencyInfo;
import com.renredor.cn.renredor.entity.AgencyTeacher;
import com.renredor.cn.renredor.entity.AliYSTS;
import com.renredor.cn.renredor.entity.AnswerDetail;
import com.renredor.cn.renredor.entity.AnswerEntity;
import com.renredor.cn.renredor.entity.BannerInfo;
import com.renredor.cn.renredor.entity.CheckAgencyEntity;
import com.renredor.cn.renredor.entity.CheckCircleEntity;
import com.renredor.cn.renredor.entity.CircleActionlist;
import com.renredor.cn.renredor.entity.CircleEntity;
import com.renredor.cn.renredor.entity.CircleInfo;
import com.renredor.cn.renredor.entity.CircleMangerEntity;
import com.renredor.cn.renredor.entity.CircleMembersEntity;
import com.renredor.cn.renredor.entity.CircleSummary;
import com.renredor.cn.renredor.entity.CircleTheme;
import com.renredor.cn.renredor.entity.ClockTop;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.entity.CommentEntity;
import com.renredor.cn.renredor.entity.CouponEntity;
import com.renredor.cn.renredor.entity.DataEntity;
import com.renredor.cn.renredor.entity.EduColumnInfo;
import com.renredor.cn.renredor.entity.EduNavInfo;
import com.renredor.cn.renredor.entity.FavorResult;
import com.renredor.cn.renredor.entity.GiftEntity;
import com.renredor.cn.renredor.entity.GoodTxt;
import com.renredor.cn.renredor.entity.GoodTxtDetail;
import com.renredor.cn.renredor.entity.JoinEntity;
import com.renredor.cn.renredor.entity.LastLearnDataEntity;
import com.renredor.cn.renredor.entity.LearnDataDetail;
import com.renredor.cn.renredor.entity.ListDataResult;
import com.renredor.cn.renredor.entity.ListDataResult1;
import com.renredor.cn.renredor.entity.MessageDetail;
import com.renredor.cn.renredor.entity.MineInfo;
import com.renredor.cn.renredor.entity.MotifEntity;
import com.renredor.cn.renredor.entity.MyAccountInfo;
import com.renredor.cn.renredor.entity.MyClock;
import com.renredor.cn.renredor.entity.MyCourse;
import com.renredor.cn.renredor.entity.MyDataCollect;
import com.renredor.cn.renredor.entity.MyMessage;
import com.renredor.cn.renredor.entity.MyOrder;
import com.renredor.cn.renredor.entity.MyShareInfo;
import com.renredor.cn.renredor.entity.OrgH5Entity;
import com.renredor.cn.renredor.entity.PayInfo;
import com.renredor.cn.renredor.entity.ProblemCollect;
import com.renredor.cn.renredor.entity.ProblemDetail;
import com.renredor.cn.renredor.entity.ProblemEntity;
import com.renredor.cn.renredor.entity.QuestionInfo;
import com.renredor.cn.renredor.entity.RecommendData;
import com.renredor.cn.renredor.entity.SecurityCodeResult;
import com.renredor.cn.renredor.entity.TeacherMotif;
import com.renredor.cn.renredor.entity.ThemeDetail;
import com.renredor.cn.renredor.entity.ThemeList;
import com.renredor.cn.renredor.entity.UpdateInfo;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.entity.VideoDataDetail;
import com.renredor.cn.renredor.entity.VipCodeEntity;
import com.renredor.cn.renredor.entity.VipEntity;
import com.renredor.cn.renredor.entity.WxPayApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Each method with a Map parameter sends every entry as one form pair, so a map of pageNo to "1"
 * and pageSize to "10" yields pageNo=1&pageSize=10 in map iteration order; a null key or value
 * makes Retrofit throw when the request is built. Paths have no leading slash, so they resolve
 * under the base URL's path instead of replacing it. Some paths are bound by more than one method:
 * app/getMyCollectData by getMyProblemCollect, getCollectedAgency and getMyDataCollect, and
 * app/deleteItem by deleteAction and deleteContent. These differ only in result type or field
 * style, so callers must pick the method whose result type matches the data they asked for.
 */
public interface ApiService {

    /**
     * 登录
     * @param body 用户名,密码
     * @return
     */
    @FormUrlEncoded
    @POST("app/login")
    Observable<BaseResult<UserInfo>> login(@FieldMap Map<String, String> body);

    /**
     * 微信登录
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/weixinLogin")
    Observable<BaseResult<UserInfo>> wxLogin(@FieldMap Map<String, String> body);

    /**
     * 注册
     * @param body 手机号,密码
     * @return
     */
    @FormUrlEncoded
    @POST("app/register")
    Observable<BaseResult<UserInfo>> register(@FieldMap Map<String, String> body);

    /**
     * 获取验证码(手机号, 验证码用途)
     * @param num
     * @param intent
     * @return
     */
    @FormUrlEncoded
    @POST("app/getSecurityCode")
    Observable<BaseResult<SecurityCodeResult>> getSecurityCode(@Field("mobile") String num, @Field("intent") String intent);


    /**
     * 获取个人信息数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getUserData")
    Observable<BaseResult<MineInfo>> getMineInfo(@FieldMap Map<String, String> body);


    /**
     * 获取我的问答数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyQuestionData")
    Observable<BaseResult<ProblemEntity>> getMyProblem(@FieldMap Map<String, String> body);

    /**
     * 获取Banner信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getBannerInfo")
    Observable<BaseResult<List<BannerInfo>>> getBannerInfo(@FieldMap Map<String, String> body);

    /**
     * 获取问题列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getQuestionData")
    Observable<BaseResult<ProblemEntity>> getProblemList(@FieldMap Map<String, String> body);

    /**
     * 获取详细问题信息数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getQuestionDetail")
    Observable<BaseResult<ProblemDetail>> getProblemDetail(@FieldMap Map<String, String> body);

    /**
     * 搜索问题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/searchQuestion")
    Observable<BaseResult<ProblemEntity>> searchProblemList(@FieldMap Map<String, String> body);

    /**
     * 获取待回答问题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getTeacherQuestionData")
    Observable<BaseResult<ProblemEntity>> getWaiteAnswerList(@FieldMap Map<String, String> body);

    /**
     * 获取问题回答
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getAnswerData")
    Observable<BaseResult<AnswerEntity>> getAnswerList(@FieldMap Map<String, String> body);

    /**
     * 获取详细回答信息数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getAnswerDetail")
    Observable<BaseResult<AnswerDetail>> getAnswerDetail(@FieldMap Map<String, String> body);

    /**
     * 获取我收藏的问题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyCollectData")
    Observable<BaseResult<ProblemCollect>> getMyProblemCollect(@FieldMap Map<String, String> body);

    /**
     * 获取我的收藏
     *
     * @param pageNo
     * @param pageSize
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyCollectData")
    Observable<BaseResult<ListDataResult1<AgencyInfo>>> getCollectedAgency(@Field("pageNo") int pageNo,
                                                                           @Field("pageSize") int pageSize,
                                                                           @Field("type") String type);

    /**
     * 关注/取消关注
     * @param bodys1
     * @return
     */
    @FormUrlEncoded
    @POST("app/follow")
    Observable<BaseResult<CollectState>> follow(@FieldMap Map<String, String> bodys1);


    /**
     * 获取我的课程
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyCourseData")
    Observable<BaseResult<MyCourse>> getMyCourse(@FieldMap Map<String, String> body);

    /**
     * 获取VIP服务数据
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/vipServiceData")
    Observable<BaseResult<VipEntity>> getVipData(@FieldMap Map<String, String> body);


    /**
     * 获取资料列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMaterialListData")
    Observable<BaseResult<DataEntity>> getLearnData(@FieldMap Map<String, String> body);

    /**
     * 获取资料详情
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMaterialDetail")
    Observable<BaseResult<LearnDataDetail>> getLearnDataDetail(@FieldMap Map<String, String> body);

    /**
     * 获取课程列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/getCourseListData")
    Observable<BaseResult<DataEntity>> getVideoData(@FieldMap Map<String, String> body);

    /**
     * 获取课程详情
     * @return
     */
    @FormUrlEncoded
    @POST("app/getCourseDetail")
    Observable<BaseResult<VideoDataDetail>> getVideoDetail(@FieldMap Map<String, String> body);

    /**
     * 获取资料类型
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMaterialTypeData")
    Observable<BaseResult<List<String>>> getLearnDataType(@FieldMap Map<String, String> body);

    /**
     * 获取可用优惠券
     */
    @FormUrlEncoded
    @POST("app/getCouponCanUse")
    Observable<BaseResult<List<CouponEntity.DataListBean>>> getCanUseCoupon(@FieldMap Map<String, String> body);

    /**
     * 获取我的账户信息
     */
    @FormUrlEncoded
    @POST("app/getMyAccountInfo")
    Observable<BaseResult<MyAccountInfo>> getMyAccountInfo(@FieldMap Map<String, String> body);



    /**
     * 版本更新
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/update")
    Observable<BaseResult<UpdateInfo>> appUpdate(@FieldMap Map<String, String> body);

    /**
     * 获取我的订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyOrderData")
    Observable<BaseResult<MyOrder>> getMyOrder(@FieldMap Map<String, String> body);

    /**
     * 获取消息详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyMessageDetail")
    Observable<BaseResult<MessageDetail>> getMessage(@FieldMap Map<String, String> body);

    /**
     * 获取分享信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyShareData")
    Observable<BaseResult<MyShareInfo>> getMyShareInfo(@FieldMap Map<String, String> body);


    /**
     * 获取我收藏的资料
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyCollectData")
    Observable<BaseResult<MyDataCollect>> getMyDataCollect(@FieldMap Map<String, String> body);

    /**
     * 获取优惠券
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getCouponData")
    Observable<BaseResult<CouponEntity>> getCoupon(@FieldMap Map<String, String> body);

    /**
     * 获取VIP礼品列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getVipGiftData")
    Observable<BaseResult<List<GiftEntity>>> getGiftList(@FieldMap Map<String, String> body);

    /**
     * 获取问题评论列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getCommentData")
    Observable<BaseResult<CommentEntity>> getCommentList(@FieldMap Map<String, String> body);

    /**
     * 答复评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/addComment")
    Observable<BaseResult> replyComment(@FieldMap Map<String, String> body);

    /**
     * 修改用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/updateUserInfo")
    Observable<BaseResult> userInfoUpdate(@FieldMap Map<String, String> body);

    /**
     * 兑换优惠券
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/exchangeCoupon")
    Observable<BaseResult> redeemedCoupon(@FieldMap Map<String, String> body);

    /**
     * 订单预支付
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/prePay")
    Observable<BaseResult<PayInfo>> getPayInfo(@FieldMap Map<String, String> body);

    /**
     * 获取微信支付信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/payRequest")
    Observable<BaseResult<WxPayApi>> getWxPayInfo(@FieldMap Map<String, String> body);

    /**
     * 获取付费提问次数
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getPayAskCount")
    Observable<BaseResult<QuestionInfo>> getQuestionInfo(@FieldMap Map<String, String> body);

    /**
     * 获取消费记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyAccountLogData")
    Observable<BaseResult<AccountMoneyDetail>> getMoneyDetail(@FieldMap Map<String, String> body);


    /**
     * 获取STS Token
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getUploadAuth")
    Observable<BaseResult<AliYSTS>> getSTS(@FieldMap Map<String, String> body);

    /**
     * 更新STS Token
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/refreshUploadAuth")
    Observable<BaseResult<AliYSTS>> refreshSTS(@FieldMap Map<String, String> body);

    /**
     * 绑定微信
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/bindWeixin")
    Observable<BaseResult> boundWx(@FieldMap Map<String, String> body);

    /**
     * 绑定手机号
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/bindPhone")
    Observable<BaseResult> boundPhone(@FieldMap Map<String, String> body);

    /**
     * 消息全部已读
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/setMessageAllRead")
    Observable<BaseResult> readAllMes(@FieldMap Map<String, String> body);

    /**
     * 详细课本主题列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getDetailedTopicList")
    Observable<BaseResult<List<MotifEntity>>> getMotif(@FieldMap Map<String, String> body);

    /**
     * 上传问题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/addQuestion")
    Observable<BaseResult> upLoadProblem(@FieldMap Map<String, String> body);

    /**
     * 上传回答
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/addAnswer")
    Observable<BaseResult> upLoadAnswer(@FieldMap Map<String, String> body);

    /**
     * 获取我的签到状态
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyCheckinState")
    Observable<BaseResult<MyClock>> getMyClockInfo(@FieldMap Map<String, String> body);

    /**
     * 用户每天签到
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/userCheckin")
    Observable<BaseResult<MyClock>> clockIn(@FieldMap Map<String, String> body);

    /**
     * 用户签到排名
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getCheckinRankData")
    Observable<BaseResult<ClockTop>> getClockTop(@FieldMap Map<String, String> body);

    /**
     * 查看老师主题列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getTeacherTopicList")
    Observable<BaseResult<List<TeacherMotif>>> getTeacherMotif(@FieldMap Map<String, String> body);

    /**
     * 获取优质阅读列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getArticleListData")
    Observable<BaseResult<GoodTxt>> getGoodTxt(@FieldMap Map<String, String> body);

    /**
     * 获取优质阅读详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/getArticleDetail")
    Observable<BaseResult<GoodTxtDetail>> getGoodTxtDetail(@FieldMap Map<String, String> body);

    /**
     * 获取机构类型
     * @return
     */
    @POST("app/getAgencyTypeData")
    Observable<BaseResult<List<String>>> getAgencyTypeList();

    /**
     * 获取城市列表
     * @return
     */
    @POST("app/agencyCitys")
    Observable<BaseResult<ArrayList<Province>>> getAgencyCityList();

    /**
     * 获取机构列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/agencyList")
    Observable<BaseResult<ListDataResult<AgencyInfo>>> getAgencyList(@FieldMap Map<String, String> body);

    /**
     * 获取机构信息
     * @return
     */
    @FormUrlEncoded
    @POST("app/agencyInfo")
    Observable<BaseResult<AgencyInfo>> getAgencyInfo(@FieldMap Map<String, String> body);

    /**
     * 获取机构简介
     * @return
     */
    @FormUrlEncoded
    @POST("app/getOrgDetail")
    Observable<BaseResult<OrgH5Entity>> getOrgWeb(@FieldMap Map<String, String> body);
    
    /**
     * Fetches teachers for one agency: the caller's map entries form the request body, and the
     * response data is read as an ArrayList of AgencyTeacher inside BaseResult. Retrofit reads the
     * full generic return type from the method signature. Changing ArrayList or AgencyTeacher here
     * therefore changes what the response is parsed into, and every subscriber must follow the new
     * type. No field name is fixed in this signature, so which key identifies the agency depends
     * entirely on the map the caller fills.
     */
    @FormUrlEncoded
    @POST("app/agencyTeachers")
    Observable<BaseResult<ArrayList<AgencyTeacher>>> getAgencyTeachers(@FieldMap Map<String, String> body);

    /**
     * 获取机构圈子
     * @return
     */
    @FormUrlEncoded
    @POST("app/agencyCircles")
    Observable<BaseResult<ArrayList<AgencyCircleInfo>>> getAgencyCircle(@FieldMap Map<String, String> body);


    /**
     * 获取热门圈子列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/hotCircles")
    Observable<BaseResult<CircleEntity>> getHotCircleList(@FieldMap Map<String, String> body);

    /**
     * 获取圈子详情
     * @return
     */
    @FormUrlEncoded
    @POST("app/circleInfo")
    Observable<BaseResult<CircleInfo>> getCircleInfo(@FieldMap Map<String, String> body);

    /**
     * 获取圈子管理
     * @return
     */
    @FormUrlEncoded
    @POST("app/circleSetting")
    Observable<BaseResult<CircleMangerEntity>> circleMange(@FieldMap Map<String, String> body);

    /**
     * 获取圈子主题
     * @return
     */
    @FormUrlEncoded
    @POST("app/circleCurrentSubject")
    Observable<BaseResult<CircleTheme>> getCircleTheme(@FieldMap Map<String, String> body);

    /**
     * 获取圈子成员
     * @return
     */
    @FormUrlEncoded
    @POST("app/circleMembers")
    Observable<BaseResult<CircleMembersEntity>> getCircleMembers(@FieldMap Map<String, String> body);

    /**
     * 获取圈子简介
     * @return
     */
    @FormUrlEncoded
    @POST("app/circleDescription")
    Observable<BaseResult<CircleSummary>> getCircleSummary(@FieldMap Map<String, String> body);

    /**
     * 获取圈子部落
     * @return
     */
    @FormUrlEncoded
    @POST("app/circleDailies")
    Observable<BaseResult<CircleActionlist>> getCircleActionList(@FieldMap Map<String, String> body);
    /**
     * Posts the caller's map to app/joinCircle and parses the reply data as JoinEntity. Other
     * circle actions such as circleOut, checkCircle and blockCircle instead return a raw
     * BaseResult whose data is bound to no type. A caller that needs anything from the join reply
     * must read it from JoinEntity. If the map is empty, the request is still sent with an empty
     * form body, and whatever the server replies still arrives through the Observable.
     */
    @FormUrlEncoded
    @POST("app/joinCircle")
    Observable<BaseResult<JoinEntity>> joinCircle(@FieldMap Map<String, String> body);

    /**
     * 圈子部落点赞
     * @return
     */
    @FormUrlEncoded
    @POST("app/favor")
    Observable<BaseResult<FavorResult>> favor(@Field("contentId") String contentId, @Field("contentType") String contentType);

    /**
     * 圈子部落点赞
     * @return
     */
    @FormUrlEncoded
    @POST("app/favor")
    Observable<BaseResult> addGood(@FieldMap Map<String, String> body);

    /**
     * 获取主题列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/circleAllSubjects")
    Observable<BaseResult<ThemeList>> getThemeList(@FieldMap Map<String, String> body);

    /**
     * 获取主题详情
     * @return
     */
    @FormUrlEncoded
    @POST("app/circleSubjectInfo")
    Observable<BaseResult<ThemeDetail>> getThemeDetail(@FieldMap Map<String, String> body);

    /**
     * 部落列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/recommendDailies")
    Observable<BaseResult<CircleActionlist>> getActionList(@FieldMap Map<String, String> body);

    /**
     * 部落列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/userDailies")
    Observable<BaseResult<CircleActionlist>> getUserDailies(@FieldMap Map<String, String> body);

    /**
     * 部落列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/subjectDailies")
    Observable<BaseResult<CircleActionlist>> getThemeActionList(@FieldMap Map<String, String> body);

    /**
     * 我的圈子列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/userJoinedCircles")
    Observable<BaseResult<CircleEntity>> getMyCircleList(@FieldMap Map<String, String> body);

    /**
     * 发布帖子
     * @return
     */
    @FormUrlEncoded
    @POST("app/addDaily")
    Observable<BaseResult> upLoadAction(@FieldMap Map<String, String> body);

    /**
     * 待审核圈子
     * @return
     */
    @FormUrlEncoded
    @POST("app/pendingCircleData")
    Observable<BaseResult<CheckCircleEntity>> getCheckCircle(@FieldMap Map<String, String> body);

    /**
     * 待审核机构
     * @return
     */
    @FormUrlEncoded
    @POST("app/pendingAgencyData")
    Observable<BaseResult<CheckAgencyEntity>> getCheckAgency(@FieldMap Map<String, String> body);

    /**
     * 删除帖子
     * @return
     */
    @FormUrlEncoded
    @POST("app/deleteItem")
    Observable<BaseResult> deleteAction(@FieldMap Map<String, String> body);

    /**
     * 审核圈子
     * @return
     */
    @FormUrlEncoded
    @POST("app/approveCircle")
    Observable<BaseResult> checkCircle(@FieldMap Map<String, String> body);

    /**
     * 解散圈子
     * @return
     */
    @FormUrlEncoded
    @POST("app/blockCircle")
    Observable<BaseResult> blockCircle(@Field("circleId") String circleId);

    /**
     * 退出圈子
     * @return
     */
    @FormUrlEncoded
    @POST("app/quitCircle")
    Observable<BaseResult> circleOut(@FieldMap Map<String, String> body);

    /**
     * 审核机构
     * @return
     */
    @FormUrlEncoded
    @POST("app/approveAgency")
    Observable<BaseResult> checkAgency(@FieldMap Map<String, String> body);

    /**
     * 我的消息
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMyMessageData")
    Observable<BaseResult<MyMessage>> getMyMessage(@FieldMap Map<String, String> body);


    /**
     * 添加帖子评论
     * @return
     */
    @FormUrlEncoded
    @POST("app/addDailyComment")
    Observable<BaseResult> addComment(@FieldMap Map<String, String> body);


    /**
     * 获取帖子信息
     * @return
     */
    @FormUrlEncoded
    @POST("app/dailyInfo")
    Observable<BaseResult<ActionDetail>> getActionDetail(@FieldMap Map<String, String> body);

    /**
     * 获取评论信息
     * @return
     */
    @FormUrlEncoded
    @POST("app/dailyComments")
    Observable<BaseResult<ActionCommentEntity>> getActionComment(@FieldMap Map<String, String> body);

    /**
     * 删除内容
     * @return
     */
    @FormUrlEncoded
    @POST("app/deleteItem")
    Observable<BaseResult> deleteContent(@FieldMap Map<String, String> body);



    /**
     * 视频开始播放
     * @return
     */
    @FormUrlEncoded
    @POST("app/videoPlayStarted")
    Observable<BaseResult> startVideo(@FieldMap Map<String, String> body);

    /**
     * Pairs with startVideo just above: startVideo posts to app/videoPlayStarted and this method
     * to app/videoPlayCompleted. Both take the caller's map and return a raw BaseResult with no
     * typed data. Each sends one independent request, so nothing here enforces that a start is
     * followed by a completion. Any matching of the two reports depends only on the entries the
     * caller puts in each map. Because the Observable is lazy, a caller that never subscribes
     * sends neither report.
     */
    @FormUrlEncoded
    @POST("app/videoPlayCompleted")
    Observable<BaseResult> stopVideo(@FieldMap Map<String, String> body);


    /**
     * 获取学习信息
     * @return
     */
    @FormUrlEncoded
    @POST("app/getStudyInfo")
    Observable<BaseResult<LastLearnDataEntity>> getStudyInfo(@FieldMap Map<String, String> body);

    /**
     * 移除学习记录
     * @return
     */
    @FormUrlEncoded
    @POST("app/deleteStudyHistory")
    Observable<BaseResult> removeStudyRecord(@Field("type") String body, @Field("id") String body2);

    /**
     * 获取学习记录
     * @return
     */
    @FormUrlEncoded
    @POST("app/getStudyHistory")
    Observable<BaseResult<ListDataResult<EduColumnInfo.CourseInfo>>> getStudyRecords(@Field("pageNo") int body, @Field("pageSize") int body2, @Field("type") String body3);

    @GET("app/getFamilyCourseTypeData")
    Observable<BaseResult<List<EduNavInfo>>> getEduNavList();

    @GET("app/getCourseTypeData")
    Observable<BaseResult<List<String>>> getFeatureCourseCategoryList();

    /**
     * Requests one page of education columns for a stage, naming each form field explicitly rather
     * than taking a map. Retrofit converts the int arguments to strings, so getEduColumnList(2,
     * 10, "s") sends pageNo=2&pageSize=10&stage=s in parameter order. A null stage is left out of
     * the body rather than sent empty, while the two ints, being primitives, are always present.
     * The reply is a ListDataResult of EduColumnInfo, whose nested CourseInfo type is what
     * getColumnCourseList returns.
     */
    @FormUrlEncoded
    @POST("app/getReginList")
    Observable<BaseResult<ListDataResult<EduColumnInfo>>> getEduColumnList(@Field("pageNo") int body,
                                                                                   @Field("pageSize") int body2,
                                                                                   @Field("stage") String body3);

    /**
     * Pages the courses for one column with four explicit fields, sent in the order pageNo,
     * pageSize, id, type. For example, getColumnCourseList(1, 20, id, type) with both strings
     * non-null produces pageNo=1&pageSize=20&id=…&type=…. If id or type is null, that pair is
     * dropped and the server receives the request without it. The result type, ListDataResult of
     * EduColumnInfo.CourseInfo, matches getStudyRecords, so both replies fit the same
     * list-handling code on the caller's side.
     */
    @FormUrlEncoded
    @POST("app/getReginDetail")
    Observable<BaseResult<ListDataResult<EduColumnInfo.CourseInfo>>> getColumnCourseList(@Field("pageNo") int body,
                                                                                         @Field("pageSize") int body2,
                                                                                         @Field("id") String body3,
                                                                                         @Field("type") String body4);

    /**
     * Fetches the disciplines for a stage as a List of String, posting the single field stage. Its
     * field name is fixed in the annotation rather than chosen by a caller's map, so renaming that
     * value changes the request for every caller at once. A null stage is omitted, leaving a form
     * body with no pairs. The request still goes out, and whatever the server returns arrives
     * through the Observable.
     */
    @FormUrlEncoded
    @POST("app/getCourseSubjectData")
    Observable<BaseResult<List<String>>> getDisciplinesByGrade(@Field("stage") String body);

    /**
     * 检测vip码
     * @return
     */
    @FormUrlEncoded
    @POST("app/checkVipcardInfo")
    Observable<BaseResult<VipCodeEntity>> checkVipCode(@FieldMap Map<String, String> body);

    /**
     * 兑换vip码
     * @return
     */
    @FormUrlEncoded
    @POST("app/exchangeVipcard")
    Observable<BaseResult> convertVipCode(@FieldMap Map<String, String> body);

    /**
     * 获取课程相关推荐资料
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/getCourseMaterialData")
    Observable<BaseResult<RecommendData>> getVideoDetailRecommend(@FieldMap Map<String, String> body);

    /**
     * 获取Banner列表(新接口)
     * @return
     */
    @FormUrlEncoded
    @POST("app/getBannerInfoNew")
    Observable<BaseResult<List<BannerInfo>>> getBannerList(@Field("stage") String body);
}

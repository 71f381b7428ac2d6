/*
 * Collects integer request codes, each named with a WHAT suffix, for the app's server calls.
 * Several Param classes carry the same value in their own WHAT field; for example,
 * CREATEORDERPARAM_WHAT and CreateOrderParam.WHAT are both 10039. Interface fields are implicitly
 * public static final, so callers can read them directly or implement the interface to use them
 * unqualified. The codes are not in numeric order, and values such as 10005 and 10010 to 10012 are
 * absent here. A new code therefore has to be checked against the whole list, not just the last
 * entry.
 */
package com.ixrenia.aipicture.logic;

public interface ParamWhat {
    // 登录接口what
    int LOGINPARAM_WHAT = 10000;
    int REQUEST_CODE_WHAT = 10001;
    // 同步点赞已点赞记录那what
    int SYNCHECKALLPARAM_WHAT = 10002;
    int POSTHISTORYPARAM_WHAT = 10003;
    int UPLOADPARAM_WHAT = 10004;

    // 收藏：what
    int COLLECTPARAM_WHAT = 10007;

    // 点赞：what
    int APPROVEPARAM_WHAT = 10008;

    // 获取收藏：what
    int GETCOLLECTIONSPARAM_WHAT = 10009;

    /**
     * Sits after 10009 although its value is lower; the order of declarations in this interface
     * carries no meaning.
     */
    int RECOMMENDPARAM_WHAT = 10006;
    // 意见反馈：what
    int FEEDBACKPARAM_WHAT = 10013;

    // 是否验证邮箱接口what
    int ISVERIFYEMAILPARAM_WHAT = 10019;
    int UPDATECHECKPARAM_WHAT = 10018;
    // 获取验证码接口what
    int GETVERIFYCODEPARAM_WHAT = 10020;
    // 验证邮箱接口what
    int VERIFYEMAILPARAM_WHAT = 10021;
    // 查询已删除接口what
    int DELETEDHISTORYPARAM_WHAT = 10022;
    // 数据覆盖优先级接口what
    int DATACOVERPARAM_WHAT = 10023;
    // 审核接口what
    int GETAPPROVALPARAM_WHAT = 10024;
    // 赞同或反对接口what
    int APPROVALARTICLEPARAM_WHAT = 10025;
    // 获取投稿推荐接口what
    int GETRANDOMRECOMMENDPARAM_WHAT = 10026;
    // 获取投稿接口what
    int GETSHORTARTICLELISTPARAM_WHAT = 10027;
    // 获取投稿点赞接口what
    int APPROVESHORTARTICLEPARAM_WHAT = 10028;
    // 获取投稿收藏接口what
    int COLLECTSHORTARTICLEPARAM_WHAT = 10029;
    // 获取投稿文章详细内容接口what
    int GETSHORTARTICLECONTENTPARAM_WHAT = 10030;
    // 删除投稿接口what
    int DELETEMYCONTRIBUTIONPARAM_WHAT = 10031;
    // 获取收藏的投稿接口what
    int GETCOLLECTIONSHORTARTICLEPARAM_WHAT = 10032;
    // 文件权限说明接口what
    int FILEPERMISSIONCONTROLLERPARAM_WHAT = 10033;
    // 检查VIP接口what
    int PAYCHECKPARAM_WHAT = 10036;
    // 获取用户信息接口what
    int GETUSERINFOPARAM_WHAT = 10037;
    // 设置VIP接口what
    int VIPSETPARAM_WHAT = 10038;
    // 创建订单接口what
    int CREATEORDERPARAM_WHAT = 10039;
    // 订单项目接口what
    int PAYITEMPARAM_WHAT = 10040;
    // 获取最新的有效支付记录接口what
    int GETUNEXPIREDPAYPARAM_WHAT = 10043;
    // 查询成功的订单接口what
    int QUERYORDERSUCCESSPARAM_WHAT = 10041;
    // 更新用户次数接口what
    int UPDATEUSERCOUNTPARAM_WHAT = 10042;
    // 获取阿里云OSS用户接口what
    int GETALIYUNOSSPARAM_WHAT = 10044;
    // 更新头像接口what
    int UPDATEAVATARPARAM_WHAT = 10045;
    // 更新用户名接口what
    int UPDATEUSERNAMEPARAM_WHAT = 10046;
    // 更新性别接口what
    int UPDATEGENDERPARAM_WHAT = 10047;
    // 自拍动漫接口what
    int SELFIEANIMEPARAM_WHAT = 10048;
    // 添加历史what
    int ADDHISTORYPARAM_WHAT = 10049;
    // 删除历史what
    int DELETEHISTORYPARAM_WHAT = 10050;
    // 投稿文章接口what
    int CONTRIBUTEARTICLEPARAM_WHAT = 100016;
}

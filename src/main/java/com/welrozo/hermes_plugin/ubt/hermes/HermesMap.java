/*
 * Holds compile-time String constants that give readable names to fixed tracking codes for pages
 * and blocks, plus lowercase id prefixes, a parameter key and a few Chinese page titles. Nothing
 * runs here: there are no methods and no mutable state, and callers only read the static final
 * fields. Because each field is a constant String, javac copies its value into every class that
 * reads it, so changing a value reaches a caller only once that caller is recompiled. Many block
 * values repeat under unrelated names, so a code on its own does not identify which constant
 * produced it.
 */
package com.welrozo.hermes_plugin.ubt.hermes;

/**
 * Every field is independent of the others, so one can be added or moved between the
 * Chinese-labelled groups without touching the rest; the compiler does not reject two fields with
 * the same value, so a new value has to be checked by hand.
 */
public class HermesMap {

    /** Hermes 系统统计规范 参数key**/
    public final static String HERMES_PAGE_KEY = "hermes_page_key";

    //权限名 统计规范里的值
    //首页动态
    public final static String HUPU_HOME_PAGE = "PAPB0001";

    //有意思
    public final static String HUPU_HOME_RECOMMEND_PAGE = "PABS0001";

    //Block
    public final static String HUPU_HOME_BLOCK_1 = "BTF001";

    /**
     * BTN001 is shared with HUPU_HOME_RECOMMEND_BLOCK_2, BLOCK_NEW_NAV_TOP,
     * BLOCK_SCOREBOARD_FIRST_NAV, BLOCK_LIVE_ROOM_NAV and several more, so an equals() test
     * against this field is also true for all of them.
     */
    public final static String HUPU_HOME_BLOCK_2 = "BTN001";

    /**
     * All three bottom navigation constants, this one, BLOCK_NEW_NAV_BOTTOM and
     * BLOCK_SOCCER_NEW_NAV_BOTTOM, hold BBN001, just as their top partners all hold BTN001.
     */
    public final static String HUPU_HOME_BLOCK_3 = "BBN001";

    /**
     * BMC001 is assigned to more than twenty constants in this class, from home recommend items to
     * movie attention and NBA news items, so it is the least telling value to compare against.
     */
    public final static String HUPU_HOME_RECOMMEND_BLOCK_1 = "BMC001";

    /**
     * Same string as HUPU_HOME_BLOCK_2, so the home and recommend blocks cannot be told apart by
     * value.
     */
    public final static String HUPU_HOME_RECOMMEND_BLOCK_2 = "BTN001";

    public final static String HUPU_VIRTUAL_PAGE= "PAPB0064";

    /**
     * The three shield blocks use BHF001 to BHF003, the same three values as the async post load,
     * success and failed states further down.
     */
    public final static String HUPU_SHIELD_BLOCK_1="BHF001";
    public final static String HUPU_SHIELD_BLOCK_2="BHF002";
    public final static String HUPU_SHIELD_BLOCK_3="BHF003";

    public final static String PAGE_PHOTO_SELECT="PABS0023";
    public final static String PAGE_TOPIC_SELECT="PABS0024";


    //NBA
    //首页
    public final static String PAGE_BBS_FOCUS = "PABS0002";
    public final static String PAGE_BBS_GLOBAL_24 = "PABS0008";

    public final static String PAGE_BBK_NEWS_HOT = "PABB0013";//NAB,CBA,中超,跳高列表都是，之前的nba热点列表

    public final static String PAGE_BBS_VIDEO_SETTING = "PAPB0011";
    public final static String PAGE_BBS_PICTURE_SETTING = "PAPB0009";

    public final static String PAGE_POLYMERIC = "PABS0052";
    public final static String PAGE_POLYMERIC_ADD = "PABS0054";

    //帖子
    public final static String PAGE_BBS_ACCOUNT = "PAPB0007";//个人中心 页面
    public final static String PAGE_BBS_FAVOR= "PAPB0004";//收藏 页面
    public final static String PAGE_BBS_MORE= "PAPB0003";//更多 页面

    // 关注
    public final static String PAGE_BBS_FOLLOW_TEAMS = "PAPB0006";//关注球队 页面
    public final static String PAGE_BBS_FOLLOW_LEAGUES = "PAPB0032";//关注联赛 页面
    public final static String PAGE_BBS_SETTING = "PAPB0005";//设置 页面
    public final static String PAGE_BBS_MESSAGE_PAGE = "PAPB0030";//消息中心 页面
    public final static String PAGE_BBS_SET_MORE= "PAPB0012";

    public final static String PAGE_BBS_TAB = "PABS0074";
    public final static String PAGE_BBS_NAV_SORT_HOT = "PAPB0033";
    public final static String PAGE_BBS_NAV_SORT_GAME = "PAPB0034";
    public final static String PAGE_HOME_VIDEO_HOR = "PABS0022";
    public final static String PAGE_HOME_VIDEO_TAB = "PABS0010";
    public final static String PAGE_HOME_VIDEO_LIST = "PABS0012";
    public final static String PAGE_HOME_VIDEO_FULL = "PABS0011";

    public final static String PAGE_BBS_LAUNCHER= "PAPB0013";//显示启动广告 页面
    public final static String PAGE_BBS_LAUNCHER_DEFAULT= "PAPB0020";//显示默认启动图 页面

    public final static String PAGE_BBS_NOTIFY= "PAPB0010";//推送 页面

    public final static String PAGE_BBS_NEW_VIDEO = "PABS0009";
    //快捷直发 页面
    public final static String PAGE_BBS_NEW_POST_TEXT= "PABS0006";
    /**
     * These three block values, BTF001, BMC001 and BBF001, are reused under other pages too, so a
     * block value alone does not tell that it came from the quick post page.
     */
    public final static String BLOCK_BBS_NEW_POST_TEXT_TOP= "BTF001";
    public final static String BLOCK_BBS_NEW_POST_TEXT_SELECT_TOPIC= "BMC001";
    public final static String BLOCK_BBS_NEW_POST_TEXT_BOTTOM= "BBF001";

    // 搜索 页面
    public final static String PAGE_BBS_SEARCH= "PAPB0036";
    //图贴详情页 页面
    public final static String PAGE_BBS_PICTURE_DETAIL= "PAPB0002";
    //帖子详情 页面
    public final static String PAGE_BBS_POST_DETAIL= "PABS0004";
    //发直播帖页 页面
    public final static String PAGE_BBS_VOTE_EDIT= "PABS0038";

    //发表回复 页面
    public final static String PAGE_NEW_REPLY= "PABS0016";

    //已发布贴列表 页面
    public final static String PAGE_BBS_READED_PAGE= "PAPB0029";

    //关于虎扑 页面
    public final static String PAGE_BBS_ABOUT_PAGE= "PAPB0014";

    //我的主页 页面
    public final static String PAGE_BBS_MY_HOME_PAGE= "PAPB0015";
    //我的主页（用户信息编辑） 页面
    public final static String PAGE_BBS_MY_HOME_EDIT_PAGE= "PAPB0016";
    //进入用户黑名单列表 页面
    public final static String PAGE_BBS_BLACK_LIST= "PAPB0008";
    //进入兴趣球队选择页面（初始化） 页面
    public final static String PAGE_BBS_TEAM_INIT= "PAPB0037";

    //私信详情页 页面
    public final static String PAGE_MESSAGE_PAGE_DYNAMIC= "PAPB0062";
    public final static String PAGE_MESSAGE_PAGE_DYNAMIC_SETTING= "PAPB0063";
    public final static String PAGE_VAJRA_DETAIL= "PAPB0061";
    //个人主页
    public final static String PAGE_PERSON_HOMEPAGE= "PAPB0065";


    //异步直发贴
    public final static String PAGE_ASYNC_NEW_POST= "PABS0049";
    /**
     * Holds PAPB0001, the same value as HUPU_HOME_PAGE, so the two are equal at run time and
     * cannot both be case labels in one switch.
     */
    public final static String PAGE_ASYNC_NEW_POST_BUTTON= "PAPB0001";
    public final static String PAGE_NEW_BOTTOM_NAV_HOME= "PAPB0072";
    public final static String PAGE_NEW_TOP_NAV_HOME= "PASC0096";

    public final static String BLOCK_BBS_ASYNC_NEW_POST_LOAD= "BHF001";//异步直发贴显示状态  load
    public final static String BLOCK_BBS_ASYNC_NEW_POST_SUCCESS= "BHF002";//异步直发贴显示状态  success
    public final static String BLOCK_BBS_ASYNC_NEW_POST_FAILED= "BHF003";//异步直发贴显示状态  failed

    /**
     * Continues the BHF sequence after the three status codes; BHF004 is also held by
     * BLOCK_GUEST_TEAM_LIKE, and the next value, BHF005, goes to BLOCK_BBS_ADD_POLYMERIC.
     */
    public final static String BLOCK_BBS_ASYNC_NEW_POST_DIALOG= "BHF004";//异步直发贴发送失败dialog

    public final static String BLOCK_BBS_ADD_POLYMERIC= "BHF005";

    //第一导航栏（锁定不能切换）
    public final static String BLOCK_NEW_NAV_TOP= "BTN001";
    //第二导航栏（可切换的帖子列表页）
    public final static String BLOCK_NEW_NAV_BOTTOM= "BBN001";

    public final static String PAGE_SCOREBOARD= "PASC0042";//积分榜
    /**
     * BHN001 is also held by BLOCK_SOCCER_TEAM_PLAYERS_SEASON_PICKER and
     * BLOCK_SOCCER_HOME_NEWS_GAME_POP, while the left and right pull constants below use BLN001
     * and BRN001.
     */
    public final static String BLOCK_SCOREBOARD_PULL_NAV= "BHN001";//积分榜-pull
    public final static String BLOCK_SCOREBOARD_PULL_NAV_LEFT= "BLN001";//积分榜-pull-left
    public final static String BLOCK_SCOREBOARD_PULL_NAV_RIGHT= "BRN001";//积分榜-pull-right

    /**
     * Tab numbers count from one: the first tab holds BTN001 and the third BTN003, and no constant
     * here covers a fourth tab.
     */
    public final static String BLOCK_SCOREBOARD_FIRST_NAV= "BTN001";//积分榜-第一个tab
    public final static String BLOCK_SCOREBOARD_SECOND_NAV= "BTN002";//积分榜-第二个tab
    public final static String BLOCK_SCOREBOARD_THIRD_NAV= "BTN003";//积分榜-第三个tab

    public final static String BLOCK_SOCCER_TEAM_PLAYERS_SEASON_RANK= "BTN001";// 球员数据页面 - 赛季排行、player和coach
    public final static String BLOCK_SOCCER_TEAM_PLAYERS_SEASON_PICKER= "BHN001";// 球员数据页面 - 赛季选择器
    public final static String BLOCK_SOCCER_NAV_CLASSIC_GAME_BANNER= "BTC002";//经典赛事 banner 内容
    public final static String BLOCK_SOCCER_NAV_CLASSIC_GAME_CUSTOM_GAME= "BTC003";//自定义 经典赛事 内容
    /**
     * Holds BTC001 although it is declared after BTC002 and BTC003, so declaration order does not
     * follow value order; BTC001 is also held by BLOCK_SOCCER_TEAM_DATA_KEY_PLAYER,
     * BLOCK_SOCCER_NAV_SPECIAL_COLUMN_HOR_ITEM and BLOCK_BBK_NBA_GAMES_CLICK_I_BC.
     */
    public final static String BLOCK_SOCCER_NAV_CLASSIC_GAME_LIVEING= "BTC001";//就球做香联赛 固定入口
    public final static String BLOCK_SOCCER_NAV_CLASSIC_GAME_NEWS_ITEM= "BMC001";//经典赛事文章列表项

    public final static String BLOCK_SOCCER_TEAM_PLAYERS_INJURY= "BHF001";// 球员数据页面 - 伤病名单入口button
    public final static String BLOCK_SOCCER_TEAM_DATA_STATISTICS= "BMF001";//赛季数据条目
    public final static String BLOCK_SOCCER_TEAM_DATA_KEY_PLAYER= "BTC001";//主力阵容外层框框

    // 最热新闻
    public final static String PAGE_SOCCER_HOT_NEWS_LIST = "PASC0052";//热点列表
    public final static String PAGE_SOCCER_HOME_NEWS_LIST = "PASC0001";//首页新闻列表
    public final static String BLOCK_SOCCER_HOME_NEWS_LIST = "BMC001";//首页新闻主体部分列表
    public final static String BLOCK_SOCCER_HOME_HOT_NEWS_LIST = "BMC002";//首页-比赛结束 热点列表
    /**
     * This and the next two item constants all hold BMC001, so replacing one with another changes
     * no value.
     */
    public final static String BLOCK_SOCCER_HOT_NEWS_ITEM = "BMC001";//热点列表条目
    public final static String BLOCK_SOCCER_NAV_HEATED_NEWS_ITEM = "BMC001";//legency 足球热点条目
    public final static String BLOCK_SOCCER_NAV_SPECIAL_COLUMN_NEWS_ITEM= "BMC001";//legency 专栏Plus条目
    public final static String BLOCK_SOCCET_HOME_TEAM_LOGO= "BHN003";// 首页——关注队logo点击 (非正在直播，跳转到球队信息页)
    public final static String BLOCK_SOCCER_HOME_TEAM_NEWS_LIST = "BMC004";// 关注队未开赛页面底部队内新闻条目
    /**
     * BHC001 is shared with BLOCK_PERSON_HOMEPAGE_CLICK_AUTHOR and
     * BLOCK_BBK_NBA_NEWS_CLICK_HOTLIST; BHC002 on the next line has no other holder here.
     */
    public final static String BLOCK_SOCCER_HOT_GAME = "BHC001";//选取热门比赛
    public final static String BLOCK_SOCCER_BANNER = "BHC002";// 已开赛 关注队球队热点banner，群内banner
    public final static String BLOCK_SOCCER_HOME_NEWS_GAME_POP = "BHN001";//选择的比赛倒计时轮播
    public final static String BLOCK_SOCCER_HOME_NEWS_SECOND_NAV = "BTN001";//球队，热点tab入口
    public final static String BLOCK_SOCCER_HOT_NEWS_BACK = "BTF001";//退出详情页按钮
    public final static String BLOCK_SOCCER_LIVE_ROME_GIF = "BMC001";//攻入gif图

    //世预赛
    public final static String PAGE_SCOREBOARD_PULL_NAV = "PASC0043";
    public final static String PAGE_SCOREBOARD_PULL_NAV_COUNTRY = "PASC0044";
    public final static String PAGE_SCOREBOARD_PULL_NAV_COUNTRY_SELECT = "PASC0045";
    public final static String BLOCK_SCOREBOARD_PULL_NAV_COUNTRY = "BTN001";
    public final static String BLOCK_SCOREBOARD_PULL_NAV_COUNTRY_SELECT = "BMN001";

    public final static String PAGE_VIRTUAL_ACTIVITY = "PAPB0038";

    /** 勿修改 id格式 前缀+- 代码里大小写 **/
    public final static String PREFIX_PLAYER_ID = "player";//球员ID
    /**
     * The prefix strings carry no separator, so any character placed between a prefix and the id
     * itself has to be added where the id is built.
     */
    public final static String PREFIX_USER_ID = "user";//用户名作为id
    public final static String PREFIX_COMP_ID = "comp";//赛事id
    public final static String PREFIX_NEWS_ID = "news";//新闻ID   帖子id前缀   post
    public final static String PREFIX_VIDEO_ID = "video";//post + postv

    /**
     * "post" is itself the start of PREFIX_POSTV_ID, so for an id such as "postv-12" both
     * startsWith("post") and startsWith("postv") return true; code that sorts ids by prefix has to
     * test postv before post.
     */
    public final static String PREFIX_POST_ID = "post";
    public final static String PREFIX_POSTV_ID = "postv";
    public final static String PREFIX_GAME_ID = "game";//比赛ID
    /**
     * "gmatch" does not start with "match", so startsWith keeps the two apart, but
     * contains("match") is true for both "gmatch-3" and "match-3".
     */
    public final static String PREFIX_GMATCH_ID = "gmatch";//比赛ID
    public final static String PREFIX_MATCH_ID = "match";//小比赛ID
    public final static String PREFIX_TEAM_ID = "team";//球队ID
    public final static String PREFIX_COL_ID = "col";//专栏ID
    public final static String PREFIX_AUTHOR_ID = "author";//作者id
    public final static String PREFIX_ROOM_ID = "room";//直播室ID

    /** 页面定义 **/

    public final static String PAGE_BBK_NBA_NEWS_LIST= "PABB0010";//NBA库文章列表页
    public final static String PAGE_BBK_NBA_NEWS_LIST_WD= "PABB0011";//NBA库文章列表页-五大外带阵容
    public final static String PAGE_NBA_HEATED_NEWS_LIST = "PABB0012";//NBA热点列表页
    public final static String PAGE_BBK_CBA_NEWS_LIST = "PABB0020";//CBA库文章列表页
    public final static String PAGE_BBK_NBA_GAMES_LIST = "PABB0030";//NBA日历
    public final static String PAGE_BBK_CBA_GAMES_LIST = "PABB0040";//CBA日历专题库
    public final static String PAGE_BBK_NBA_GAMES_LIVE = "PABB0050";//NBA直播列表界面
    public final static String PAGE_BBK_NBA_TEAM_LIVE = "PABB0060";//NBA直播间
    public final static String PAGE_BBK_NBA_TEAM_LIVE_NEWS = "PABB0061";//NBA直播间新闻列表
    public final static String PAGE_BBK_NBA_TEAM_FOLLOW = "PABB0070";//NBA头部关注球队导航
    public final static String PAGE_SOCCER_NEW_NAV_HOME = "PASC0084";//首页新导航
    public final static String BLOCK_SOCCER_NEW_NAV_TOP = "BTN001";
    public final static String BLOCK_SOCCER_NEW_NAV_BOTTOM = "BBN001";
    public final static String PAGE_SOCCER_NEW_NAV_HOME_SORT = "PASC0085";//首页-热点，未开赛，赛程页面切换
    /**
     * The sort page and the more-games page use the same block values, BTF001 for back and BMN001
     * for items, so between those two pages only the page values differ.
     */
    public final static String BLOCK_SOCCER_NEW_NAV_HOME_SORT_BACK = "BTF001";
    public final static String BLOCK_SOCCER_NEW_NAV_HOME_SORT_ITEM = "BMN001";
    public final static String PAGE_SOCCER_NEW_NAV_MORE_GAME = "PASC0086";//首页-更多比赛页面
    public final static String BLOCK_SOCCER_NEW_NAV_MORE_GAME_BACK = "BTF001";
    public final static String BLOCK_SOCCER_NEW_NAV_MORE_GAME_ITEM = "BMN001";
    public final static String PAGE_SOCCER_GAME_LIST = "PASC0002";//日历赛程比赛列表页
    public final static String BLOCK_SOCCER_GAME_LIST = "BMC001";//日历赛程比赛条目
    public final static String BLOCK_SOCCER_GAME_BACK_TOADY = "BHF001";//回到今天
    public final static String PAGE_SOCCER_TEAM= "PASC0040";//球队主页
    public final static String BLOCK_TEAM_TOP = "BTF001";
    public final static String BLOCK_TEAM_NAV = "BTN001";
    /**
     * BHF001 here is the same string as the team-page follow block's many namesakes, such as
     * BLOCK_SOCCER_GAME_BACK_TOADY two lines up.
     */
    public final static String BLOCK_TEAM_FOLLOW = "BHF001";
    public final static String PAGE_SOCCER_TEAM_NEWS = "PASC0021";//球队文章列表页
    public final static String PAGE_SOCCER_TEAM_GAME = "PASC0022";//球队赛程
    public final static String PAGE_SOCCER_TEAM_DATA = "PASC0023";//球队数据
    public final static String PAGE_SOCCER_TEAM_PLAYERS = "PASC0024";//球队员列表页
    public final static String PAGE_SOCCER_TEAM_TRANSFER = "PASC0025";//球队转会
    public final static String PAGE_SOCCER_TEAM_INFORMATION = "PASC0026";//球队资料卡页
    public final static String PAGE_SOCCER_LIVE_ROME= "PASC0014";//文字直播
    public final static String PAGE_SOCCER_LIVE_CHAT= "PASC0015";//图片直播
    public final static String PAGE_SOCCER_VIDEO_LIST= "PASC0037";//视频直播
    public final static String PAGE_SOCCER_QUIZ = "PASC0016";//竞猜
    /**
     * BMF001 is also held by HermesAd's middle block, BLOCK_SOCCER_TEAM_DATA_STATISTICS,
     * BLOCK_SOCCER_EXPECT_GOAL_SELECT and BLOCK_BBS_REPLY_LIST_FILTER.
     */
    public final static String BLOCK_SOCCER_QUIZ_RECHARGE = "BMF001";//竞猜充值
    public final static String PAGE_SOCCER_CHINA_SCORE_BOARD = "PASC0038";//虎扑评分榜主列表
    public final static String PAGE_SOCCER_NEWS_SCORE_BOARD = "PHSC0073";
    public final static String PAGE_SOCCER_LIVE_ROOM= "PASC0039";//直播间

    /**
     * Differs from PAGE_SOCCER_NAV_SPECIAL_COLUMN_NEWS_LIST only by the NAV_ part of the name, yet
     * this holds PASC0056 and that one PASC0057, so choosing the wrong name changes the value.
     */
    public final static String PAGE_SOCCER_SPECIAL_COLUMN_NEWS_LIST= "PASC0056";// Legency 专栏plus列表页
    public final static String PAGE_SOCCER_NAV_HEATED_NEWS_LIST= "PASC0070";// Legency 一级列表页热点
    public final static String PAGE_SOCCER_NAV_CLASSIC_GAME_NEWS_LIST= "PASC0071";// Legency 一级列表页经典赛事

    public final static String PAGE_EGAME_NEWS = "PAES0002";//电子竞技文章列表界面
    public final static String PAGE_EGAME_MATCH = "PAES0003";//电子竞技日历界面
    public final static String PAGE_EGAME_DATA = "PAES0004";//英雄/资料库
    public final static String PAGE_EGAME_HEATED_NEWS_LIST = "PAES0015";//电竞热点

    public final static String PAGE_MOVIE_ATTENTION = "PAMV0005";//影视关注页
    public final static String PAGE_MOVIE_INDEX = "PAMV0006";//影视首页
    public final static String PAGE_MOVIE_REPLY = "PHMV0003";//影评 （父页面为影视首页）
    public final static String PAGE_MOVIE_REPLY_PK = "PHMV0004";//影评PK （父页面为影评）
    /**
     * Holds PHMV0003, the same value as PAGE_MOVIE_REPLY, so the two are equal at run time and
     * cannot share one switch.
     */
    public final static String PAGE_MOVIE_DETAIL = "PHMV0003";//影评
    public final static String PAGE_MOVIE_RANK = "PAMV0016";//虎扑榜单


    public final static String PAGE_PUSH_JIGUANG = "PAPB0044";

    public final static String TOPIC_CONTRIBUTION = "PABS0037";//【投稿】列表页

    public final static String PAGE_TALK = "PAPB0053";//虎扑聊天

    /**
     * Its comment matches that of PAGE_BBS_POST_DETAIL, yet this holds PABS0005 and that one
     * PABS0004, so the two are not interchangeable.
     */
    public final static String TOPIC_DETAIL = "PABS0005";// 帖子详情



    /** 足球 **/
    public final static String PAGE_SOCCER_INDEX = "PASC0053";//足球首页
    public final static String PAGE_SOCCER_JIJIN = "PASC0010";//足球基金
    public final static String PAGE_SOCCER_OUTS = "PASC0013";//足球锋线
    public final static String PAGE_SOCCER_INS = "PASC0069";//足球NAV前卫
    public final static String PAGE_SOCCER_REPORT = "PHSC0011";//足球战报（父页面为战报首页）
    public final static String PAGE_SOCCER_EXPECT_GOAL = "PASC0059";//攻入自定义比分文章
    public final static String BLOCK_SOCCER_EXPECT_GOAL_SELECT = "BMF001";
    public final static String BLOCK_SOCCER_EXPECT_GOAL_SELECT_CANCEL = "BHF001";
    public final static String BLOCK_SOCCER_EXPECT_GOAL_DETAIL_CLOSE = "BHF003";
    public final static String PAGE_SOCCER_ANALYZE = "PHSC0012";//比赛分析
    public final static String PAGE_SOCCER_NAV_SPECIAL_COLUMN_NEWS_LIST= "PASC0057";// Legency 专栏plus列表页广告
    public final static String BLOCK_SOCCER_NAV_SPECIAL_COLUMN_HOR_ITEM= "BTC001";//legency 专栏Plus横滑内容
    public final static String BLOCK_SOCCER_OUTS_NAV = "BTN001";//足球关注tab
    public final static String BLOCK_SOCCER_VIDEO_TAG = "BTN001";//视频tag
    public final static String BLOCK_SOCCER_TEAM_NEWS_LIST = "BMC001";// 球队文章列表条目
    public final static String BLOCK_SOCCER_TEAM_GAME_LIST = "BMC001";// 届赛程赛程条目
    /**
     * Transfers in and out use BMC001 and BMC002; the in value is also the one held by the team
     * news, game and players list blocks around it.
     */
    public final static String BLOCK_SOCCER_TEAM_TRANSFER_LIST_IN = "BMC001";// 转会转入条目
    public final static String BLOCK_SOCCER_TEAM_TRANSFER_LIST_OUT = "BMC002";// 转会转出条目
    public final static String BLOCK_SOCCER_TEAM_INFORMATION_LIST = "BMC001";// 资料卡基本信息
    public final static String BLOCK_SOCCER_TEAM_PLAYERS_LIST = "BMC001";// 球员数据列表
    public final static String BLOCK_SOCCER_JGW = "BMN001";//足球基金tab
    public final static String PAGE_SOCCER_LIVE_EVENT= "PASC0049";//文字直播赛事页
    public final static String PAGE_SOCCER_LIVE_LINEUP= "PASC0048";//文字直播阵容页
    public final static String PAGE_SOCCER_LIVE_STATISTIC= "PASC0050";//文字直播数据页
    public final static String PAGE_SOCCER_LIVE_TATICS= "PASC0051";//文字直播战术页
    /**
     * The statistics page splits into a tab block, BMN001, and three content blocks numbered
     * BMC001 to BMC003 for highest, home and away.
     */
    public final static String BLOCK_SOCCER_LIVE_STATISTIC_NAV = "BMN001";//文字直播数据分tab页
    public final static String BLOCK_SOCCER_LIVE_STATISTIC_HIGHEST = "BMC001";//文字直播数据统计历史最高
    public final static String BLOCK_SOCCER_LIVE_STATISTIC_HOME = "BMC002";//文字直播数据统计主队
    public final static String BLOCK_SOCCER_LIVE_STATISTIC_AWAY= "BMC003";//文字直播数据统计客队


    public final static String BLOCK_INPUT_EDIT = "BBF001";
    public final static String BLOCK_SEND = "BHF002";
    public final static String BLOCK_CHARGE_DIALOG = "BHF001";//虎币充值不足弹窗
    /**
     * The guest-team constant holds BHF004 and the home-team one below holds BHF003, so the higher
     * value goes to the guest side despite the declaration order.
     */
    public final static String BLOCK_GUEST_TEAM_LIKE = "BHF004";//上下文首页客队球队logo点赞
    public final static String BLOCK_HOME_TEAM_LIKE = "BHF003";//全局首页主队球队logo点赞
    /**
     * The NBA, e-sports and soccer hot-topic post items all hold BHF001, the same as
     * BLOCK_CHARGE_DIALOG just above, so none of the four can be told apart by value.
     */
    public final static String BLOCK_NBA_HEATED_TOPIC_POST = "BHF001";//nba热点里的帖子条目
    public final static String BLOCK_EGAME_HEATED_TOPIC_POST = "BHF001";//电竞热点里的帖子条目
    public final static String BLOCK_SOCCER_HEATED_TOPIC_POST_ITEM = "BHF001";//足球热点里的帖子条目

    //个人主页tab页
    public final static String BLOCK_PERSON_HOMEPAGE_POST_ITEM = "BMC001";
    public final static String BLOCK_PERSON_HOMEPAGE_PK_ITEM = "BMC002";
    public final static String BLOCK_PERSON_HOMEPAGE_ORDER_ITEM= "BMC003";
    /**
     * Holds BMC001, the same value as BLOCK_PERSON_HOMEPAGE_POST_ITEM, so the basic and post tab
     * items are equal strings.
     */
    public final static String BLOCK_PERSON_HOMEPAGE_BASIC_ITEM= "BMC001";
    public final static String BLOCK_PERSON_HOMEPAGE_TOP_ITEM= "BTF001";
    public final static String BLOCK_PERSON_HOMEPAGE_NAVI_ITEM= "BMN001";
    public final static String BLOCK_PERSON_HOMEPAGE_CLICK_AUTHOR= "BHC001";

    public final static String BLOCK_PERSON_HOMEPAGE_CANCEL_FOLLOW_ITEM= "BHF001";
    public final static String BLOCK_PERSON_HOMEPAGE_MORE_DIALOG_ITEM= "BHF002";



    //通用
    //定义:直播间的导航弹窗
    public final static String BLOCK_LIVE_ROOM_NAV = "BTN001";
    //定义:直播间中 头部部分
    public final static String BLOCK_LIVE_ROOM_TOP = "BTF001";
    //定义:直播间中 播放器部分
    public final static String BLOCK_LIVE_ROOM_PLAYER = "BTM001";

    //影视
    public final static String MOVIE_NAME_ENAME_DETAIL = "影人聚合页";
    /**
     * Unlike the coded constants, these MOVIE_ENAME names hold Chinese page titles as plain text,
     * so they share no format with the page and block values.
     */
    public final static String MOVIE_ENAME_INDEX = "影视首页";
    public final static String MOVIE_ENAME_ATTENTION = "影视关注页";
    public final static String MOVIE_ENAME_DETAIL = "影视聚合页";
    public final static String MOVIE_ENAME_RANK= "打榜页面";
    public final static String BLOCK_MOVIE_ATTENTION = "BMC001";
    public final static String BLOCK_MOVIE_RANK = "BMC002";
    /**
     * The only value in the movie group that ends in 000; the attention and rank blocks above use
     * BMC001 and BMC002.
     */
    public final static String BLOCK_MOVIE_ATTENTION_EMPTY = "BHF000";

    //帖子
    public final static String BLOCK_BBS_PICTURE_DETAIL = "BMC001";
    public final static String BLOCK_BBS_PICTURE_MOVIE_DETAIL = "BMC002";
    public final static String BLOCK_BBS_REPLY_ITEM = "BMC003";
    public final static String BLOCK_BBS_REPLY_LIST_FILTER = "BMF001";
    /**
     * The filter block uses BMF001, while its dialog and the animation dialog use BHF002 and
     * BHF003, both also held by other unrelated dialog constants in this class.
     */
    public final static String BLOCK_BBS_REPLY_LIST_FILTER_DIALOG = "BHF002";
    public final static String BLOCK_BBS_REPLY_LIST_ANIM_DIALOG = "BHF003";
    public final static String BLOCK_SOCCER_VIDEO_BACK = "BTF001";



    public final static String BLOCK_SOCCER_VIDEO = "BMC001";
    public final static String BLOCK_SOCCER_SPECIAL_COLUMN_NEWS_BACK = "BTF001";
    public final static String BLOCK_SOCCER_SPECIAL_COLUMN_NEWS_ITEM= "BMC001";

    //篮球 搜索
    public final static String BLOCK_BBK_NBA_NEWS_CLICK_TOP = "BTN001";
    public final static String BLOCK_BBK_NBA_NEWS_CLICK_ITEM = "BMC001";
    public final static String BLOCK_BBK_NBA_NEWS_CLICK_HOTLIST = "BHC001";
    /**
     * BTN001 here equals BLOCK_BBK_NBA_NEWS_CLICK_TOP and BLOCK_BBK_NBA_GAMES_CLICK_I_C, so the
     * three NBA click constants share one value.
     */
    public final static String BLOCK_BBK_NBA_NEWS_CLICK_JGW = "BTN001";
    public final static String BLOCK_BBK_NBA_GAMES_CLICK_I_C = "BTN001";
    public final static String BLOCK_BBK_NBA_GAMES_CLICK_I_BC = "BTC001";
    public final static String BLOCK_BBK_NBA_GAMES_CLICK_TOP = "BTF001";
    public final static String BLOCK_BBK_NBA_TEAM_CLICK_I_C = "BMN001";

    public final static String PAGE_SOCCER_LEAGUE = "PASC0076";//联赛排行样式

    public final static String PAGE_SOCCER_LEAGUE_GAME= "PASC0078";//排行联赛赛程
    public final static String PAGE_SOCCER_LEAGUE_NEWS= "PASC0079";//联赛新闻
    public final static String PAGE_SOCCER_LEAGUE_TRANS= "PASC0080";//联赛转会
    /**
     * Among the league pages this is the only value starting with PH; the others use PASC0076 and
     * PASC0078 to PASC0080.
     */
    public final static String PAGE_SOCCER_LEAGUE_RANK= "PHSC0077";//排行
    public final static String PAGE_SOCCER_PUGC_AUTHOR= "PASC0088";//pgc作者主页


    /**
     * Its comment is close to that of BLOCK_SOCCER_OUTS_NAV, but this page constant holds
     * PASC0046, while that block holds BTN001 and its page PAGE_SOCCER_OUTS holds PASC0013.
     */
    public final static String PAGE_SOCCER_FOLLOW = "PASC0046";//足球关注

    //赛事
    public final static String PAGE_SOCCER_INDEX_DETAIL = "PASC0054";//赛程详情
}

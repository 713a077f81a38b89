/*
 * Builds the client's server endpoints and feature switches from a fetched config reply, and finds
 * or changes the host that reply is fetched from. The ConfigBean constructor fills each URL field
 * by appending a fixed path to the reply's apiUrl, copies the upload and download hosts as given,
 * and turns the reply's integer flags into booleans. It also writes two static fields, so the most
 * recently built config sets them for all callers. getBaseUrl gives the address of the config
 * request. saveConfig stores a new host and clears both the stored and the in-memory config so the
 * next fetch goes to it.
 */
package app.chat.core;

import android.content.Context;

import app.ui.base.AppSession;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ConfigBean;

/**
 * The client configuration: every endpoint URL of the server, built from the config reply
 * (ConfigBean). Each endpoint is the reply's apiUrl followed by the field's name without "Url".
 */
public class AppConstants {
    public static Context appContext;
    /**
     * Set by the ConfigBean constructor to that config's share endpoint; each config built
     * overwrites it.
     */
    public static String shareBaseUrl;
    /**
     * Set by the constructor to apiUrl plus groupSign. Unlike groupSignListUrl, it has no instance
     * field.
     */
    public static String GROUP_SIGN_URL;

    /**
     * The base every endpoint is appended to. It is an empty string when the reply has no apiUrl,
     * so endpoints then become bare paths such as "login".
     */
    public String apiUrl;
    /**
     * Copied from the reply as is, not derived from apiUrl, so it may name another host and may be
     * null.
     */
    public String uploadUrl;
    /**
     * Like uploadUrl, copied from the reply unchanged and not built from apiUrl.
     */
    public String downloadUrl;
    /** room join */
    public String url;
    public String agoraInfoUrl;
    public String userGetUrl;
    public String commentListUrl;
    public String commentAddUrl;
    public String verifyTelephoneUrl;
    /**
     * The registration reply handler posts the new user's random six-digit account number here
     * with the access token.
     */
    public String setAccountUrl;
    public String sendSmsCodeUrl;
    public String roomListUrl;
    public String reportUrl;
    public String memberStateUrl;
    /**
     * Also copied into tokenFreeUrl.
     */
    public String loginUrl;
    public String labelListUrl;
    public String courseUpdateUrl;
    public String courseAddUrl;
    public String courseListUrl;
    public String courseGetUrl;
    public String courseDeleteUrl;
    public String addBlacklistUrl;
    public String webReportUrl;
    public String vipExchangeUrl;
    public String videoPublishUrl;
    public String userInfoUrl;
    public String startLiveUrl;
    public String squareUrl;
    public String sendSmsUrl;
    public String securityQuestionUrl;
    public String roomReportUrl;
    public String roomNoticeUrl;
    public String roomMemberQuitUrl;
    /**
     * Built from the same path as url, so both fields hold the room-join endpoint.
     */
    public String roomJoinUrl;
    public String roomGetUrl;
    public String roomDeleteUrl;
    public String roomUpdateUrl;
    public String roomAddUrl;
    public String roomAddMemberUrl;
    public String roomActionUrl;
    /**
     * Also copied into tokenFreeUrl5.
     */
    public String resetPasswordUrl;
    /**
     * Named with Api rather than Url but built the same way, apiUrl plus verifyAnswer.
     */
    public String verifyAnswerApi;
    public String questionListUrl;
    public String userQuestionsUrl;
    public String changePasswordUrl;
    public String removeBlacklistUrl;
    public String privacySettingUrl;
    public String privacyListUpdateUrl;
    public String offlineNoPushMsgUrl;
    public String noteUpdateUrl;
    public String noteDetailUrl;
    public String noteDeleteUrl;
    public String noteAddUrl;
    public String nearbyUrl;
    public String msgBackgroundUpdateUrl;
    public String msgAddUrl;
    public String messageListUrl;
    /** The IM push channel (an event stream), the message relay and the roaming history. */
    public String sseUrl;
    public String sendMessageUrl;
    public String chatHistoryUrl;
    /** A room's message history. */
    public String roomHistoryUrl;
    /** The rooms anyone may find, by name. */
    public String roomSearchUrl;
    /** The face-to-face group of four digits entered nearby. */
    public String roomLocationQueryUrl;
    /** A page of a room's members. */
    public String roomMemberListUrl;
    /** Removes members from a room. */
    public String roomMemberDeleteUrl;
    /** Sets or cancels a room admin. */
    public String roomSetAdminUrl;
    /** Mutes a room member until a time, or lifts it. */
    public String roomTalkTimeUrl;
    public String liveRoomListUrl;
    public String liveRoomEnterUrl;
    public String liveRoomDeleteUrl;
    public String liveRoomGetUrl;
    public String liveRoomCreateUrl;
    public String liveRoomQuitUrl;
    public String liveRoomMembersUrl;
    public String giftListUrl;
    public String giveGiftUrl;
    public String labelUpdateUserIdListUrl;
    public String labelMembersUpdateUrl;
    public String labelCreateUrl;
    public String labelAddUrl;
    public String labelUpdateNameUrl;
    public String kickMemberUrl;
    public String inviteCodeUrl;
    public String friendsAttentionListUrl;
    public String friendsDeleteUrl;
    public String friendRemarkUrl;
    public String friendLabelUpdateUrl;
    public String friendFromListUrl;
    public String fensaRexDeleteUrl;
    public String emojiDownloadUrl;
    public String emojiDeleteUrl;
    public String deviceSessionUrl;
    public String deleteEmojiPackUrl;
    public String contactListUrl;
    public String collectUrl;
    public String collectAddUrl;
    public String clearHistoryUrl;
    public String circleCommentAddUrl;
    public String blacklistDeleteUrl;
    public String backgroundUploadUrl;
    public String authorizeUrl;
    /** The login check of a new device (SMS code). */
    public String secondaryAuthUrl;
    public String authInterfaceUrl;
    public String authInfoUrl;
    public String authCodeUrl;
    public String attentionUrl;
    public String attentionListUrl;
    public String appShareUrl;
    public String addRealNameUrl;
    public String addFensaRexUrl;
    /**
     * Also copied into tokenFreeUrl2.
     */
    public String registerUrl;
    public String addGroupHelperUrl;
    public String circleMessagesUrl;
    public String collectionUrl;
    public String deleteCommentUrl;
    public String deleteKeywordUrl;
    public String helperListUrl;
    public String queryGroupHelperUrl;
    public String deleteGroupHelperUrl;
    public String addKeywordUrl;
    public String updateKeywordUrl;
    public String deleteLabelUrl;
    public String deleteMessageUrl;
    public String emojiAddUrl;
    public String emojiListUrl;
    public String mucRoomUrl;
    public String musicListUrl;
    public String offlineUrl;
    public String searchUrl;
    public String serverUrl;
    public String shareUrl;
    /**
     * avatarUploadUrl is apiUrl plus uploadAvatar, with the words in the reverse order of the
     * field's name. The other four fields here follow the usual rule.
     */
    public String userUpdateUrl, avatarUploadUrl, inviteListUrl, versionUrl, noteListUrl;
    /** The sticker shop's packs, and the user's downloaded ones. */
    public String emojiShopListUrl, emojiPackListUrl;
    public String praiseAddUrl, praiseDeleteUrl;
    /** Deletes a room notice. */
    public String roomDeleteNoticeUrl;
    /** Uploads the phone's address-book numbers; answers with those of registered users. */
    public String contactUploadUrl;
    /** A group's shared files. */
    public String fensaRexListUrl;
    public String groupSignListUrl;
    public String friendsAttentionBatchAddUrl;
    /** One circle post. */
    public String msgGetUrl;

    /**
     * The constructor sets unsignedUrl to apiUrl itself and does not assign unsignedUrl2 or
     * unsignedUrl3, so they keep their default null.
     */
    public String unsignedUrl, unsignedUrl2, unsignedUrl3;
    /**
     * Each of these repeats an endpoint built above: login, register, sendSmsCode,
     * verifyTelephone, resetPassword, sendSms and securityQuestion, in that order.
     */
    public String tokenFreeUrl, tokenFreeUrl2, tokenFreeUrl3, tokenFreeUrl4, tokenFreeUrl5, tokenFreeUrl6, tokenFreeUrl7;
    /**
     * The only field with an initializer. Neither constructor changes it, so it holds the same
     * value in every instance.
     */
    public String tokenFreePathSuffix = "/tokenFree";

    /**
     * Kept as the object the reply returned, without copying or checks.
     */
    public ConfigBean.TabBarConfig tabBarConfig;
    /**
     * Copied from the reply's integers without range checks, so any value the server sends is
     * kept.
     */
    public int openObsStatus, uploadMode, loginVerifyMode, inviteCodeMode, sourceTag, shareFlag;
    /**
     * avatarUploadMode 0 makes the registration reply handler skip the avatar upload and finish at
     * once; any other value uploads the chosen avatar.
     */
    public int registerInviteCode, inviteCodeRequired, deviceLockMode, avatarUploadMode;
    /**
     * Each of these is true only when the reply's value is exactly 1; 0, 2 or any other number
     * gives false. The constructor gives disableLocation and locationDisabled the same value.
     */
    public boolean disableLocation, locationDisabled, skipAutoConnect, secondaryAuthEnabled;
    /**
     * Built the same way as the flags above, by comparing the reply's integer with 1.
     */
    public boolean hideProblem, hideFavorite, hideFavoriteForOrdinaryUser, enableOrdinaryUserFeature;

    /**
     * Leaves every URL null and every flag zero or false; only tokenFreePathSuffix has a value.
     */
    public AppConstants() {
    }

    /**
     * Reads the whole config reply once. Only a null apiUrl is replaced, by an empty string; every
     * other getter's value is stored as returned.
     */
    public AppConstants(ConfigBean bean) {
        // No separator is added between base and path. For example, an apiUrl of "x/" gives
        // loginUrl "x/login", while "x" would give "xlogin", so the reply's apiUrl needs its
        // trailing slash.
        String api = bean.getApiUrl() == null ? "" : bean.getApiUrl();
        apiUrl = api;
        uploadUrl = bean.getUploadUrl();
        downloadUrl = bean.getDownloadUrl();
        // The room-join endpoint, the same value that roomJoinUrl gets below.
        url = api + "roomJoin";
        agoraInfoUrl = api + "agoraInfo";
        userGetUrl = api + "userGet";
        commentListUrl = api + "commentList";
        commentAddUrl = api + "commentAdd";
        verifyTelephoneUrl = api + "verifyTelephone";
        setAccountUrl = api + "setAccount";
        sendSmsCodeUrl = api + "sendSmsCode";
        roomListUrl = api + "roomList";
        reportUrl = api + "report";
        memberStateUrl = api + "memberState";
        loginUrl = api + "login";
        labelListUrl = api + "labelList";
        courseUpdateUrl = api + "courseUpdate";
        courseAddUrl = api + "courseAdd";
        courseListUrl = api + "courseList";
        courseGetUrl = api + "courseGet";
        courseDeleteUrl = api + "courseDelete";
        addBlacklistUrl = api + "addBlacklist";
        webReportUrl = api + "webReport";
        vipExchangeUrl = api + "vipExchange";
        videoPublishUrl = api + "videoPublish";
        userInfoUrl = api + "userInfo";
        startLiveUrl = api + "startLive";
        squareUrl = api + "square";
        sendSmsUrl = api + "sendSms";
        securityQuestionUrl = api + "securityQuestion";
        roomReportUrl = api + "roomReport";
        roomNoticeUrl = api + "roomNotice";
        roomMemberQuitUrl = api + "roomMemberQuit";
        roomJoinUrl = api + "roomJoin";
        roomGetUrl = api + "roomGet";
        roomDeleteUrl = api + "roomDelete";
        roomUpdateUrl = api + "roomUpdate";
        roomAddUrl = api + "roomAdd";
        roomAddMemberUrl = api + "roomAddMember";
        roomActionUrl = api + "roomAction";
        resetPasswordUrl = api + "resetPassword";
        verifyAnswerApi = api + "verifyAnswer";
        questionListUrl = api + "questionList";
        userQuestionsUrl = api + "userQuestions";
        changePasswordUrl = api + "changePassword";
        removeBlacklistUrl = api + "removeBlacklist";
        privacySettingUrl = api + "privacySetting";
        privacyListUpdateUrl = api + "privacyListUpdate";
        offlineNoPushMsgUrl = api + "offlineNoPushMsg";
        noteUpdateUrl = api + "noteUpdate";
        noteDetailUrl = api + "noteDetail";
        noteDeleteUrl = api + "noteDelete";
        noteAddUrl = api + "noteAdd";
        nearbyUrl = api + "nearby";
        msgBackgroundUpdateUrl = api + "msgBackgroundUpdate";
        msgAddUrl = api + "msgAdd";
        messageListUrl = api + "messageList";
        sseUrl = api + "sse";
        sendMessageUrl = api + "sendMessage";
        chatHistoryUrl = api + "chatHistory";
        roomHistoryUrl = api + "roomHistory";
        roomSearchUrl = api + "roomSearch";
        roomLocationQueryUrl = api + "roomLocationQuery";
        roomMemberListUrl = api + "roomMemberList";
        roomMemberDeleteUrl = api + "roomMemberDelete";
        roomSetAdminUrl = api + "roomSetAdmin";
        roomTalkTimeUrl = api + "roomTalkTime";
        liveRoomListUrl = api + "liveRoomList";
        liveRoomEnterUrl = api + "liveRoomEnter";
        liveRoomDeleteUrl = api + "liveRoomDelete";
        liveRoomGetUrl = api + "liveRoomGet";
        liveRoomCreateUrl = api + "liveRoomCreate";
        liveRoomQuitUrl = api + "liveRoomQuit";
        liveRoomMembersUrl = api + "liveRoomMembers";
        giftListUrl = api + "giftList";
        giveGiftUrl = api + "giveGift";
        labelUpdateUserIdListUrl = api + "labelUpdateUserIdList";
        labelMembersUpdateUrl = api + "labelMembersUpdate";
        labelCreateUrl = api + "labelCreate";
        labelAddUrl = api + "labelAdd";
        labelUpdateNameUrl = api + "labelUpdateName";
        kickMemberUrl = api + "kickMember";
        inviteCodeUrl = api + "inviteCode";
        friendsAttentionListUrl = api + "friendsAttentionList";
        friendsDeleteUrl = api + "friendsDelete";
        friendRemarkUrl = api + "friendRemark";
        friendLabelUpdateUrl = api + "friendLabelUpdate";
        friendFromListUrl = api + "friendFromList";
        fensaRexDeleteUrl = api + "fensaRexDelete";
        emojiDownloadUrl = api + "emojiDownload";
        emojiDeleteUrl = api + "emojiDelete";
        deviceSessionUrl = api + "deviceSession";
        deleteEmojiPackUrl = api + "deleteEmojiPack";
        contactListUrl = api + "contactList";
        collectUrl = api + "collect";
        collectAddUrl = api + "collectAdd";
        clearHistoryUrl = api + "clearHistory";
        circleCommentAddUrl = api + "circleCommentAdd";
        blacklistDeleteUrl = api + "blacklistDelete";
        backgroundUploadUrl = api + "backgroundUpload";
        authorizeUrl = api + "authorize";
        secondaryAuthUrl = api + "secondaryAuth";
        authInterfaceUrl = api + "authInterface";
        authInfoUrl = api + "authInfo";
        authCodeUrl = api + "authCode";
        attentionUrl = api + "attention";
        attentionListUrl = api + "attentionList";
        appShareUrl = api + "appShare";
        addRealNameUrl = api + "addRealName";
        addFensaRexUrl = api + "addFensaRex";
        registerUrl = api + "register";
        addGroupHelperUrl = api + "addGroupHelper";
        circleMessagesUrl = api + "circleMessages";
        collectionUrl = api + "collection";
        deleteCommentUrl = api + "deleteComment";
        deleteKeywordUrl = api + "deleteKeyword";
        helperListUrl = api + "helperList";
        queryGroupHelperUrl = api + "queryGroupHelper";
        deleteGroupHelperUrl = api + "deleteGroupHelper";
        addKeywordUrl = api + "addKeyword";
        updateKeywordUrl = api + "updateKeyword";
        deleteLabelUrl = api + "deleteLabel";
        deleteMessageUrl = api + "deleteMessage";
        emojiAddUrl = api + "emojiAdd";
        emojiListUrl = api + "emojiList";
        mucRoomUrl = api + "mucRoom";
        musicListUrl = api + "musicList";
        offlineUrl = api + "offline";
        searchUrl = api + "search";
        serverUrl = api + "server";
        shareUrl = api + "share";
        userUpdateUrl = api + "userUpdate";
        // The path is uploadAvatar, not the field's name without "Url".
        avatarUploadUrl = api + "uploadAvatar";
        inviteListUrl = api + "inviteList";
        versionUrl = api + "version";
        noteListUrl = api + "noteList";
        emojiShopListUrl = api + "emojiShopList";
        emojiPackListUrl = api + "emojiPackList";
        praiseAddUrl = api + "praiseAdd";
        praiseDeleteUrl = api + "praiseDelete";
        roomDeleteNoticeUrl = api + "roomDeleteNotice";
        contactUploadUrl = api + "contactUpload";
        fensaRexListUrl = api + "fensaRexList";
        friendsAttentionBatchAddUrl = api + "friendsAttentionBatchAdd";
        // The static is written from this instance's value, so building any later config changes
        // it for every reader.
        shareBaseUrl = shareUrl;
        // The static group-sign endpoint follows the usual rule but has no matching instance
        // field.
        GROUP_SIGN_URL = api + "groupSign";
        groupSignListUrl = api + "groupSignList";
        msgGetUrl = api + "msgGet";
        // Points at the bare base, so a request checked against it matches the API root rather
        // than one endpoint.
        unsignedUrl = apiUrl;
        // The seven tokenFree fields are copied after the endpoints they repeat have been built;
        // assigning them earlier would copy null.
        tokenFreeUrl = loginUrl;
        tokenFreeUrl2 = registerUrl;
        tokenFreeUrl3 = sendSmsCodeUrl;
        tokenFreeUrl4 = verifyTelephoneUrl;
        tokenFreeUrl5 = resetPasswordUrl;
        tokenFreeUrl6 = sendSmsUrl;
        tokenFreeUrl7 = securityQuestionUrl;
        // Flags and modes are read last; they don't depend on apiUrl.
        tabBarConfig = bean.getTabBarConfig();
        openObsStatus = bean.getOpenObsStatus();
        uploadMode = bean.getUploadMode();
        loginVerifyMode = bean.getLoginVerifyMode();
        inviteCodeMode = bean.getInviteCodeMode();
        sourceTag = bean.getSourceTag();
        shareFlag = bean.getShareFlag();
        registerInviteCode = bean.getRegisterInviteCode();
        inviteCodeRequired = bean.getInviteCodeRequired();
        deviceLockMode = bean.getDeviceLockMode();
        avatarUploadMode = bean.getAvatarUploadMode();
        // A chained assignment: one comparison sets both location fields.
        disableLocation = locationDisabled = bean.getDisableLocation() == 1;
        skipAutoConnect = bean.getSkipAutoConnect() == 1;
        secondaryAuthEnabled = bean.getSecondaryAuthEnabled() == 1;
        hideProblem = bean.getHideProblem() == 1;
        hideFavorite = bean.getHideFavorite() == 1;
        hideFavoriteForOrdinaryUser = bean.getHideFavoriteForOrdinaryUser() == 1;
        enableOrdinaryUserFeature = bean.getEnableOrdinaryUserFeature() == 1;
    }

    /**
     * The config address: the "config_host" setting (default from the string resource), then the
     * "config" path. The server id travels as a parameter.
     */
    public static String getBaseUrl(Context context) {
        // An empty stored host counts as unset, like a missing one, so the string resource's
        // default is used in both cases.
        String host = UiUtils.getStringPref(context, "config_host");
        if (host == null || host.isEmpty()) {
            host = context.getString(R.string.config_host);
        }
        // No separator is added: a host of "x/" yields "x/config", so a stored host needs its
        // trailing slash.
        return host + "config";
    }

    /** Stores a new config host and drops the old server's config; the next start fetches the config from it. */
    public static void saveConfig(Context context, String host) {
        // The new host is stored first, so the next call to getBaseUrl already returns the address
        // built from it.
        UiUtils.saveString(context, "config_host", host);
        // commit writes before returning, so the old server's stored config and its server-id
        // marker are gone from disk before this method ends.
        UiUtils.getConfigPrefs(context).edit().remove("config_bean").remove("server_id_ok").commit();
        // Clearing the session's config as well leaves no in-memory copy of the old server's
        // endpoints.
        AppSession.getInstance(context).config = null;
    }
}

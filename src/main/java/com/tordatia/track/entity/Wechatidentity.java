/*
 * Holds a list of Wechatid records. Each record is a flat set of string identifiers grouped under
 * the screen headings in its own comments, plus appVersionName. Values go in through the public
 * fields or the matching setters and come out through the getters or the two toString methods.
 * Nothing here checks, looks up or supplies defaults, so a field that is never set stays null. The
 * outer toString prints the list by calling each Wechatid's toString. Wechatid is an inner class,
 * not a static one, so each instance must be created against an enclosing Wechatidentity.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * Container whose only state is the list. It adds nothing beyond access and printing. An instance
 * also serves as the enclosing object that each inner Wechatid needs when it is created.
 */
public class Wechatidentity {
    /**
     * The field name starts with a capital, so java.beans introspection of
     * getWechatid_list/setWechatid_list yields the property name wechatid_list. Code that maps by
     * field name sees Wechatid_list instead, so renaming either side changes which name such code
     * expects.
     */
    private List<Wechatid> Wechatid_list;
    /**
     * String concatenation prints a null list as the text null. Otherwise it uses the list's own
     * toString, so a standard List nests each element's Wechatid.toString in square brackets, for
     * example Wechatidentity{Wechatid_list=[Wechatid{...}, Wechatid{...}]}.
     */
    @Override
    public String toString() {
        return "Wechatidentity{" +
                "Wechatid_list=" + Wechatid_list +
                '}';
    }


    /**
     * Returns the stored list object itself, not a copy, so adding or removing through the result
     * changes this instance.
     */
    public List<Wechatid> getWechatid_list() {
        return Wechatid_list;
    }

    /**
     * Keeps the caller's reference without copying or null checking. This assignment reaches the
     * field only because the parameter starts lowercase and the field uppercase; if the parameter
     * were renamed to Wechatid_list, it would assign to itself unless written as
     * this.Wechatid_list.
     */
    public void setWechatid_list(List<Wechatid> wechatid_list) {
        Wechatid_list = wechatid_list;
    }

    /**
     * As a non-static inner class, each instance holds a hidden reference to its enclosing
     * Wechatidentity. It is built from outside as outer.new Wechatid(), because its implicit
     * constructor takes that outer instance as a parameter. There is no declared constructor, so
     * every String field starts as null and is filled in afterwards one at a time.
     */
    public class Wechatid {

        //标签输入框
        public String Labelgrouptext_ID;//群名
        /**
         * Differs from GroupChatList_ID further down only by the trailing s. They are separate
         * fields with separate accessors, so setting one leaves the other unchanged.
         */
        public String GroupChatLists_ID;//附近、创建群聊列表项群名称
        /**
         * Shares its comment with Labelgrouptext_ID above but is a distinct field. Code that reads
         * one will not see a value written to the other.
         */
        public String Labelgrouptid;//群名
        public String GroupChatitemstext_ID;//创建群聊中点击人群名称
                /**
                 * Public like its neighbours, so other code can write it directly or through
                 * setLabeledttextid. Both paths change the same field.
                 */
                public String Labeledttextid;



        /**
         * LabelList_ID and Labelitem_ID are separate from NearbyList_ID and the GroupChat list and
         * item fields further down. Each screen keeps its own pair.
         */
        public String LabelList_ID;//列表
        public String Labelitem_ID;//项目
        /**
         * These two start lowercase, unlike the fields around them. Their accessors
         * getLabelGridViewitemname_ID and getLabelGridparent_ID capitalise the first letter. This
         * field is also distinct from GridViewitemname_ID further down.
         */
        public String labelGridViewitemname_ID;//项目姓名
        public String labelGridparent_ID;//父列表



        //标签添加
        public String ADD_ID;//添加

        //创建群聊
        public String launchGroupchat_ID;//创建群聊文本
        /**
         * The next four names differ only by an extra s or a plural: GroupchatFriends_ID,
         * GroupchatFriendss_ID, GroupchatFriendsnames_ID and GroupchatFriendsname_ID. Each has its
         * own getter and setter, so a one-letter slip in a caller reads or writes a different
         * field.
         */
        public String GroupchatFriends_ID;//好友列表
        public String GroupchatFriendss_ID;//好友项目
        public String GroupchatFriendsnames_ID;//好友名称
        /**
         * Shares its comment with GroupchatFriendsnames_ID on the previous line. The two are
         * stored and printed separately.
         */
        public String GroupchatFriendsname_ID;//好友名称
        public String OK_delete_ID;//完成删除
        //聊天信息
        public String Chatting_Details_ID;//聊天详情
        public String ADDGroupchat_ID;//添加群聊
        /**
         * Its accessors getFriendsnameid/setFriendsnameid assign through a lowercase parameter
         * name, like several other setters in this class.
         */
        public String Friendsnameid;//发送名称

        //发送编辑更换
        public String sendedittexttext_ID;//发送编辑名称
        public String Pop_content_ID;//发送内容
        public String newchat_ID;//新聊天

    //聊天内容展示
        public String ChatContent_ID;//聊天内容
        //相簿
        public String Albumlist_ID;//相册列表
        /**
         * Albumlist_ID and Albumcheckbox_ID are written by setters whose parameters start
         * lowercase. That case difference is what lets those setters reach the field without this.
         */
        public String Albumcheckbox_ID;//相册多选框
        /**
         * wechatlistid, wechatlistitemid and wechatlistitemfabulousid follow the same list, item
         * and like-count pattern as listid, listitemid and listitemfabulousid further down. The
         * two groups are independent, and setting one does not fill the other.
         */
        public String wechatlistid;
        public String wechatlistitemid;
        public String wechatlistitemfabulousid;
        //添加群聊聊天
        public String GroupChatList_ID;//群聊列表
        /**
         * GroupChatitem_ID, GroupChat_ID and GroupChatitemstext_ID above are three separate fields
         * despite their similar names.
         */
        public String GroupChatitem_ID;//群聊项目
        public String GroupChat_ID;//群聊
        public String GridViewList_ID;//GridView列表
        /**
         * The extra space after public has no effect. The field is an ordinary public instance
         * String like the others.
         */
        public  String GridViewitemname_ID;//GridView名称
        //嵌套ListView
        public String ADDcommunication_ID;//沟通
        //顶部标签
        public String WECHAT_Moments_ID;//微信朋友圈
        /**
         * USERNAME_ID and the other all-caps names keep their exact spelling as bean properties,
         * because java.beans leaves a name unchanged when its first two letters are capitals. For
         * example, getUSERNAME_ID maps to USERNAME_ID, not uSERNAME_ID.
         */
        public String USERNAME_ID;//用户名
        public String SEARCH_ID;//搜索
        public String EDIT_TEXT_ID;//输入
        public String VIEW_PAGE_ID;//视图
        public String WECHAT_ID;//微信

        /**
         * Its getter getApplyEdiText_TEXT_ID yields the bean property applyEdiText_TEXT_ID, while
         * the field itself is ApplyEdiText_TEXT_ID. Field-based and accessor-based mapping
         * therefore use different keys.
         */
        public String ApplyEdiText_TEXT_ID;//申请里边输入
        public String Send_Apply_ID;//发送申请文本
        public String NearbyList_ID;//列表
        public String Nearbyitemname_ID;//昵称
        public String SEX_ID;//性别
        /**
         * Chatting_TEXT_ID and Send_TEXT_ID carry the same comment but are kept, printed and
         * accessed separately.
         */
        public String Chatting_TEXT_ID;//发消息
        public String Send_TEXT_ID;//发消息
        public String addphone_ID;//添加手机


        /**
         * Held as plain text alongside the identifiers. Nothing in this class parses or compares
         * it, so any format a caller stores is kept as given.
         */
        public String appVersionName;//当前apk版本名称
        /**
         * The list, item name, item, like, count, ranking and comment fields form one group. They
         * are printed together at the start of toString.
         */
        public String listid;//问卷列表id
        public String listitemnameid;//问卷题目id
        public String listitemid;//问卷选项id
        public String listitemfabulousid;//问卷选项点赞id
        public String listitemnumberid;//问卷选项数量id
        public String listitemrankingid;//问卷选项名次id

        /**
         * Its accessors sit between the wechatlistid and wechatlistitemid accessors, and toString
         * prints it in that same position.
         */
        public String listitempinlunid;//问卷选项评论id
        //朋友圈用户列表项
        public String wechatUserlistitemid;//微信朋友圈昵称
        //朋友圈详情时间
        public String itemmonthid;//月份
        /**
         * itemmonthid and itemdayid are stored as two separate strings. Nothing here combines them
         * into a date.
         */
        public String itemdayid;//日期
        //朋友圈手机项目
        public String itemphoneid;//手机项目
        //朋友圈视频项目
        public String itemvideoid;//视频项目


        //朋友圈详情时间
        public String wechatmomentsdetailstimeid;//时间
        //朋友圈详情评论
        public String wechatmomentsdetailscommentid;//评论
        //朋友圈详情文本
        public String wechatmomentsdetailstextid;//详情文本
        //朋友圈详情评论内容
        public String wechatmomentscommentphonegroupid;//评论详情文本


        //编辑完成
        public String editcomplete_id;//编辑完成id、

        /**
         * Like all the accessors below, this pair only reads or writes the public field, with no
         * conversion. The field can also be changed directly without going through the setter.
         */
        public String getAppVersionName() {
            return appVersionName;
        }

        public void setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
        }

        public String getListid() {
            return listid;
        }

        public void setListid(String listid) {
            this.listid = listid;
        }

        public String getListitemnameid() {
            return listitemnameid;
        }

        public void setListitemnameid(String listitemnameid) {
            this.listitemnameid = listitemnameid;
        }

        public String getListitemid() {
            return listitemid;
        }

        public void setListitemid(String listitemid) {
            this.listitemid = listitemid;
        }

        public String getListitemfabulousid() {
            return listitemfabulousid;
        }

        public void setListitemfabulousid(String listitemfabulousid) {
            this.listitemfabulousid = listitemfabulousid;
        }

        public String getListitemnumberid() {
            return listitemnumberid;
        }

        public void setListitemnumberid(String listitemnumberid) {
            this.listitemnumberid = listitemnumberid;
        }

        public String getListitemrankingid() {
            return listitemrankingid;
        }

        public void setListitemrankingid(String listitemrankingid) {
            this.listitemrankingid = listitemrankingid;
        }

        public String getWechatlistid() {
            return wechatlistid;
        }

        public void setWechatlistid(String wechatlistid) {
            this.wechatlistid = wechatlistid;
        }

        public String getListitempinlunid() {
            return listitempinlunid;
        }

        public void setListitempinlunid(String listitempinlunid) {
            this.listitempinlunid = listitempinlunid;
        }

        public String getWechatlistitemid() {
            return wechatlistitemid;
        }

        public void setWechatlistitemid(String wechatlistitemid) {
            this.wechatlistitemid = wechatlistitemid;
        }

        public String getWechatlistitemfabulousid() {
            return wechatlistitemfabulousid;
        }

        public void setWechatlistitemfabulousid(String wechatlistitemfabulousid) {
            this.wechatlistitemfabulousid = wechatlistitemfabulousid;
        }

        /**
         * Declared between methods rather than with the other fields. Java allows this, and it is
         * still an ordinary instance field that starts as null and is included in toString.
         */
        public String listitemfabuloustextid;//项目数量文本


        public String getListitemfabuloustextid() {
            return listitemfabuloustextid;
        }

        public void setListitemfabuloustextid(String listitemfabuloustextid) {
            this.listitemfabuloustextid = listitemfabuloustextid;
        }
        /**
         * From here the accessor order matches the order of the name='value' pairs in toString.
         * Keeping new accessors and toString entries in step makes missing fields easy to spot.
         */
        public String getWECHAT_Moments_ID() {
            return WECHAT_Moments_ID;
        }

        public void setWECHAT_Moments_ID(String WECHAT_Moments_ID) {
            this.WECHAT_Moments_ID = WECHAT_Moments_ID;
        }

        public String getUSERNAME_ID() {
            return USERNAME_ID;
        }

        public void setUSERNAME_ID(String USERNAME_ID) {
            this.USERNAME_ID = USERNAME_ID;
        }

        public String getSEARCH_ID() {
            return SEARCH_ID;
        }

        public void setSEARCH_ID(String SEARCH_ID) {
            this.SEARCH_ID = SEARCH_ID;
        }

        public String getEDIT_TEXT_ID() {
            return EDIT_TEXT_ID;
        }

        public void setEDIT_TEXT_ID(String EDIT_TEXT_ID) {
            this.EDIT_TEXT_ID = EDIT_TEXT_ID;
        }

        public String getVIEW_PAGE_ID() {
            return VIEW_PAGE_ID;
        }

        public void setVIEW_PAGE_ID(String VIEW_PAGE_ID) {
            this.VIEW_PAGE_ID = VIEW_PAGE_ID;
        }

        public String getWECHAT_ID() {
            return WECHAT_ID;
        }

        public void setWECHAT_ID(String WECHAT_ID) {
            this.WECHAT_ID = WECHAT_ID;
        }


        public String getApplyEdiText_TEXT_ID() {
            return ApplyEdiText_TEXT_ID;
        }

        /**
         * Assigns without this because the lowercase parameter name differs from the capitalised
         * field. Renaming the parameter to match the field exactly would turn the line into a
         * self-assignment that leaves the field null.
         */
        public void setApplyEdiText_TEXT_ID(String applyEdiText_TEXT_ID) {
            ApplyEdiText_TEXT_ID = applyEdiText_TEXT_ID;
        }

        public String getSend_Apply_ID() {
            return Send_Apply_ID;
        }

        public void setSend_Apply_ID(String send_Apply_ID) {
            Send_Apply_ID = send_Apply_ID;
        }

        public String getNearbyList_ID() {
            return NearbyList_ID;
        }

        /**
         * Here the parameter is spelled exactly like the field, so the this. prefix is what
         * selects the field. Without it the value would be assigned back to the parameter.
         */
        public void setNearbyList_ID(String NearbyList_ID) {
            this.NearbyList_ID = NearbyList_ID;
        }

        public String getNearbyitemname_ID() {
            return Nearbyitemname_ID;
        }

        public void setNearbyitemname_ID(String Nearbyitemname_ID) {
            this.Nearbyitemname_ID = Nearbyitemname_ID;
        }

        public String getADDcommunication_ID() {
            return ADDcommunication_ID;
        }

        public void setADDcommunication_ID(String ADDcommunication_ID) {
            this.ADDcommunication_ID = ADDcommunication_ID;
        }

        public String getGridViewList_ID() {
            return GridViewList_ID;
        }

        public void setGridViewList_ID(String gridViewList_ID) {
            GridViewList_ID = gridViewList_ID;
        }

        public String getGridViewitemname_ID() {
            return GridViewitemname_ID;
        }

        public void setGridViewitemname_ID(String gridViewitemname_ID) {
            GridViewitemname_ID = gridViewitemname_ID;
        }

        public String getSEX_ID() {
            return SEX_ID;
        }

        public void setSEX_ID(String SEX_ID) {
            this.SEX_ID = SEX_ID;
        }

        public String getGroupChat_ID() {
            return GroupChat_ID;
        }

        public void setGroupChat_ID(String groupChat_ID) {
            GroupChat_ID = groupChat_ID;
        }

        /**
         * Handles GroupChatList_ID. The similarly named GroupChatLists_ID has its own pair further
         * down.
         */
        public String getGroupChatList_ID() {
            return GroupChatList_ID;
        }

        public void setGroupChatList_ID(String groupChatList_ID) {
            GroupChatList_ID = groupChatList_ID;
        }

        public String getGroupChatitem_ID() {
            return GroupChatitem_ID;
        }

        public void setGroupChatitem_ID(String groupChatitem_ID) {
            GroupChatitem_ID = groupChatitem_ID;
        }

        public String getChatting_TEXT_ID() {
            return Chatting_TEXT_ID;
        }

        public void setChatting_TEXT_ID(String chatting_TEXT_ID) {
            Chatting_TEXT_ID = chatting_TEXT_ID;
        }

        public String getSend_TEXT_ID() {
            return Send_TEXT_ID;
        }

        public void setSend_TEXT_ID(String send_TEXT_ID) {
            Send_TEXT_ID = send_TEXT_ID;
        }

        public String getAddphone_ID() {
            return addphone_ID;
        }

        public void setAddphone_ID(String addphone_ID) {
            this.addphone_ID = addphone_ID;
        }

        public String getWechatUserlistitemid() {
            return wechatUserlistitemid;
        }

        public void setWechatUserlistitemid(String wechatUserlistitemid) {
            this.wechatUserlistitemid = wechatUserlistitemid;
        }

        public String getItemmonthid() {
            return itemmonthid;
        }

        public void setItemmonthid(String itemmonthid) {
            this.itemmonthid = itemmonthid;
        }

        public String getItemdayid() {
            return itemdayid;
        }

        public void setItemdayid(String itemdayid) {
            this.itemdayid = itemdayid;
        }

        public String getItemphoneid() {
            return itemphoneid;
        }

        public void setItemphoneid(String itemphoneid) {
            this.itemphoneid = itemphoneid;
        }

        /**
         * Same plain read as the other getters, despite the different brace spacing and blank
         * line.
         */
        public String getItemvideoid(){
            return itemvideoid;

        }

        public void setItemvideoid(String itemvideoid) {
            this.itemvideoid = itemvideoid;
        }

        public String getWechatmomentsdetailstimeid() {
            return wechatmomentsdetailstimeid;
        }

        public void setWechatmomentsdetailstimeid(String wechatmomentsdetailstimeid) {
            this.wechatmomentsdetailstimeid = wechatmomentsdetailstimeid;
        }

        public String getWechatmomentsdetailscommentid() {
            return wechatmomentsdetailscommentid;
        }

        public void setWechatmomentsdetailscommentid(String wechatmomentsdetailscommentid) {
            this.wechatmomentsdetailscommentid = wechatmomentsdetailscommentid;
        }

        public String getWechatmomentsdetailstextid() {
            return wechatmomentsdetailstextid;
        }

        public void setWechatmomentsdetailstextid(String wechatmomentsdetailstextid) {
            this.wechatmomentsdetailstextid = wechatmomentsdetailstextid;
        }

        public String getWechatmomentscommentphonegroupid() {
            return wechatmomentscommentphonegroupid;
        }

        public void setWechatmomentscommentphonegroupid(String wechatmomentscommentphonegroupid) {
            this.wechatmomentscommentphonegroupid = wechatmomentscommentphonegroupid;
        }

        public String getEditcomplete_id() {
            return editcomplete_id;
        }

        public void setEditcomplete_id(String editcomplete_id) {
            this.editcomplete_id = editcomplete_id;
        }
        public String getAlbumlist_ID() {
            return Albumlist_ID;
        }

        public void setAlbumlist_ID(String albumlist_ID) {
            Albumlist_ID = albumlist_ID;
        }

        public String getAlbumcheckbox_ID() {
            return Albumcheckbox_ID;
        }

        public void setAlbumcheckbox_ID(String albumcheckbox_ID) {
            Albumcheckbox_ID = albumcheckbox_ID;
        }

        public String getChatContent_ID() {
            return ChatContent_ID;
        }

        public void setChatContent_ID(String chatContent_ID) {
            ChatContent_ID = chatContent_ID;
        }




        /**
         * Accessors for GroupChatLists_ID, the field with the trailing s. This is not the
         * GroupChatList_ID pair earlier in the class.
         */
        public String getGroupChatLists_ID() {
            return GroupChatLists_ID;
        }

        public void setGroupChatLists_ID(String groupChatLists_ID) {
            GroupChatLists_ID = groupChatLists_ID;
        }

        public String getGroupChatitemstext_ID() {
            return GroupChatitemstext_ID;
        }

        public void setGroupChatitemstext_ID(String groupChatitemstext_ID) {
            GroupChatitemstext_ID = groupChatitemstext_ID;
        }

        public String getSendedittexttext_ID() {
            return sendedittexttext_ID;
        }

        public void setSendedittexttext_ID(String sendedittexttext_ID) {
            this.sendedittexttext_ID = sendedittexttext_ID;
        }

        public String getNewchat_ID() {
            return newchat_ID;
        }

        public void setNewchat_ID(String newchat_ID) {
            this.newchat_ID = newchat_ID;
        }

        public String getLabelgrouptext_ID() {
            return Labelgrouptext_ID;
        }

        public void setLabelgrouptext_ID(String labelgrouptext_ID) {
            Labelgrouptext_ID = labelgrouptext_ID;
        }

        public String getLabelList_ID() {
            return LabelList_ID;
        }

        public void setLabelList_ID(String labelList_ID) {
            LabelList_ID = labelList_ID;
        }
        public String getLabelitem_ID() {
            return Labelitem_ID;
        }

        public void setLabelitem_ID(String labelitem_ID) {
            Labelitem_ID = labelitem_ID;
        }

        public String getADD_ID() {
            return ADD_ID;
        }

        public void setADD_ID(String ADD_ID) {
            this.ADD_ID = ADD_ID;
        }

        public String getLaunchGroupchat_ID() {
            return launchGroupchat_ID;
        }

        public void setLaunchGroupchat_ID(String launchGroupchat_ID) {
            this.launchGroupchat_ID = launchGroupchat_ID;
        }

        public String getGroupchatFriends_ID() {
            return GroupchatFriends_ID;
        }

        public void setGroupchatFriends_ID(String groupchatFriends_ID) {
            GroupchatFriends_ID = groupchatFriends_ID;
        }

        public String getGroupchatFriendss_ID() {
            return GroupchatFriendss_ID;
        }

        public void setGroupchatFriendss_ID(String groupchatFriendss_ID) {
            GroupchatFriendss_ID = groupchatFriendss_ID;
        }

        /**
         * The getter for GroupchatFriendsname_ID comes before the one for
         * GroupchatFriendsnames_ID, which is the reverse of their declaration order. toString
         * follows this accessor order.
         */
        public String getGroupchatFriendsname_ID() {
            return GroupchatFriendsname_ID;
        }

        public void setGroupchatFriendsname_ID(String groupchatFriendsname_ID) {
            GroupchatFriendsname_ID = groupchatFriendsname_ID;
        }

        public String getGroupchatFriendsnames_ID() {
            return GroupchatFriendsnames_ID;
        }

        public void setGroupchatFriendsnames_ID(String groupchatFriendsnames_ID) {
            GroupchatFriendsnames_ID = groupchatFriendsnames_ID;
        }

        public String getOK_delete_ID() {
            return OK_delete_ID;
        }

        public void setOK_delete_ID(String OK_delete_ID) {
            this.OK_delete_ID = OK_delete_ID;
        }

        public String getChatting_Details_ID() {
            return Chatting_Details_ID;
        }

        public void setChatting_Details_ID(String chatting_Details_ID) {
            Chatting_Details_ID = chatting_Details_ID;
        }

        public String getADDGroupchat_ID() {
            return ADDGroupchat_ID;
        }

        public void setADDGroupchat_ID(String ADDGroupchat_ID) {
            this.ADDGroupchat_ID = ADDGroupchat_ID;
        }

        public String getPop_content_ID() {
            return Pop_content_ID;
        }

        public void setPop_content_ID(String pop_content_ID) {
            Pop_content_ID = pop_content_ID;
        }

        public String getFriendsnameid() {
            return Friendsnameid;
        }

        public void setFriendsnameid(String friendsnameid) {
            Friendsnameid = friendsnameid;
        }

        public String getLabeledttextid() {
            return Labeledttextid;
        }

        public void setLabeledttextid(String labeledttextid) {
            Labeledttextid = labeledttextid;
        }

        public String getLabelgrouptid() {
            return Labelgrouptid;
        }

        public void setLabelgrouptid(String labelgrouptid) {
            Labelgrouptid = labelgrouptid;
        }

    /**
     * Though indented like outer-class members, these two pairs sit inside Wechatid's braces and
     * belong to it. They act on the record's own lowercase-named fields.
     */
    public String getLabelGridViewitemname_ID() {
        return labelGridViewitemname_ID;
    }

    public void setLabelGridViewitemname_ID(String labelGridViewitemname_ID) {
        this.labelGridViewitemname_ID = labelGridViewitemname_ID;
    }

    public String getLabelGridparent_ID() {
        return labelGridparent_ID;
    }

    public void setLabelGridparent_ID(String labelGridparent_ID) {
        this.labelGridparent_ID = labelGridparent_ID;
    }

    /**
     * Produces a single line of name='value' pairs in accessor order, wrapped in Wechatid{...}. An
     * unset field prints as 'null' inside the quotes, for example appVersionName='null'. A value
     * containing a quote is written as is. A newly added field appears here only if it is added to
     * this chain by hand.
     */
    @Override
        public String toString() {
            return "Wechatid{" +
                    "appVersionName='" + appVersionName + '\'' +
                    ", listid='" + listid + '\'' +
                    ", listitemnameid='" + listitemnameid + '\'' +
                    ", listitemid='" + listitemid + '\'' +
                    ", listitemfabulousid='" + listitemfabulousid + '\'' +
                    ", listitemnumberid='" + listitemnumberid + '\'' +
                    ", listitemrankingid='" + listitemrankingid + '\'' +
                    ", wechatlistid='" + wechatlistid + '\'' +
                    ", listitempinlunid='" + listitempinlunid + '\'' +
                    ", wechatlistitemid='" + wechatlistitemid + '\'' +
                    ", wechatlistitemfabulousid='" + wechatlistitemfabulousid + '\'' +
                    ", listitemfabuloustextid='" + listitemfabuloustextid + '\'' +
                    ", WECHAT_Moments_ID='" + WECHAT_Moments_ID + '\'' +
                    ", USERNAME_ID='" + USERNAME_ID + '\'' +
                    ", SEARCH_ID='" + SEARCH_ID + '\'' +
                    ", EDIT_TEXT_ID='" + EDIT_TEXT_ID + '\'' +
                    ", VIEW_PAGE_ID='" + VIEW_PAGE_ID + '\'' +
                    ", WECHAT_ID='" + WECHAT_ID + '\'' +
                    ", ApplyEdiText_TEXT_ID='" + ApplyEdiText_TEXT_ID + '\'' +
                    ", Send_Apply_ID='" + Send_Apply_ID + '\'' +
                    ", NearbyList_ID='" + NearbyList_ID + '\'' +
                    ", Nearbyitemname_ID='" + Nearbyitemname_ID + '\'' +
                    ", ADDcommunication_ID='" + ADDcommunication_ID + '\'' +
                    ", GridViewList_ID='" + GridViewList_ID + '\'' +
                    ", GridViewitemname_ID='" + GridViewitemname_ID + '\'' +
                    ", SEX_ID='" + SEX_ID + '\'' +
                    ", GroupChat_ID='" + GroupChat_ID + '\'' +
                    ", GroupChatList_ID='" + GroupChatList_ID + '\'' +
                    ", GroupChatitem_ID='" + GroupChatitem_ID + '\'' +
                    ", Chatting_TEXT_ID='" + Chatting_TEXT_ID + '\'' +
                    ", Send_TEXT_ID='" + Send_TEXT_ID + '\'' +
                    ", addphone_ID='" + addphone_ID + '\'' +
                    ", wechatUserlistitemid='" + wechatUserlistitemid + '\'' +
                    ", itemmonthid='" + itemmonthid + '\'' +
                    ", itemdayid='" + itemdayid + '\'' +
                    ", itemphoneid='" + itemphoneid + '\'' +
                    ", itemvideoid='" + itemvideoid + '\'' +
                    ", wechatmomentsdetailstimeid='" + wechatmomentsdetailstimeid + '\'' +
                    ", wechatmomentsdetailscommentid='" + wechatmomentsdetailscommentid + '\'' +
                    ", wechatmomentsdetailstextid='" + wechatmomentsdetailstextid + '\'' +
                    ", wechatmomentscommentphonegroupid='" + wechatmomentscommentphonegroupid + '\'' +
                    ", editcomplete_id='" + editcomplete_id + '\'' +
                    ", Albumlist_ID='" + Albumlist_ID + '\'' +
                    ", Albumcheckbox_ID='" + Albumcheckbox_ID + '\'' +
                    ", ChatContent_ID='" + ChatContent_ID + '\'' +
                    ", GroupChatLists_ID='" + GroupChatLists_ID + '\'' +
                    ", GroupChatitemstext_ID='" + GroupChatitemstext_ID + '\'' +
                    ", sendedittexttext_ID='" + sendedittexttext_ID + '\'' +
                    ", newchat_ID='" + newchat_ID + '\'' +
                    ", Labelgrouptext_ID='" + Labelgrouptext_ID + '\'' +
                    ", LabelList_ID='" + LabelList_ID + '\'' +
                    ", Labelitem_ID='" + Labelitem_ID + '\'' +
                    ", ADD_ID='" + ADD_ID + '\'' +
                    ", launchGroupchat_ID='" + launchGroupchat_ID + '\'' +
                    ", GroupchatFriends_ID='" + GroupchatFriends_ID + '\'' +
                    ", GroupchatFriendss_ID='" + GroupchatFriendss_ID + '\'' +
                    ", GroupchatFriendsname_ID='" + GroupchatFriendsname_ID + '\'' +
                    ", GroupchatFriendsnames_ID='" + GroupchatFriendsnames_ID + '\'' +
                    ", OK_delete_ID='" + OK_delete_ID + '\'' +
                    ", Chatting_Details_ID='" + Chatting_Details_ID + '\'' +
                    ", ADDGroupchat_ID='" + ADDGroupchat_ID + '\'' +
                    ", Pop_content_ID='" + Pop_content_ID + '\'' +
                    ", Friendsnameid='" + Friendsnameid + '\'' +
                    ", Labeledttextid='" + Labeledttextid + '\'' +
                    ", Labelgrouptid='" + Labelgrouptid + '\'' +
                    ", labelGridViewitemname_ID='" + labelGridViewitemname_ID + '\'' +
                    ", labelGridparent_ID='" + labelGridparent_ID + '\'' +
                    '}';
        }
    }
}

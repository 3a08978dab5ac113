/*
 * Declares the server calls as Retrofit methods that return RxJava Observables. Each call is a
 * POST with form-encoded fields, and most carry the signed-in userToken. Answers are converted
 * into the entity classes, except abStatusVest, whose body arrives as a plain String. As with any
 * Retrofit Observable, nothing is sent until something subscribes.
 */
package com.tordatia.track.api;

import com.tordatia.track.entity.Codeentity;
import com.tordatia.track.entity.MessageBean;
import com.tordatia.track.entity.MessageNumBean;
import com.tordatia.track.entity.RequestFriend;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The form-encoded requests made through Retrofit.
 */
public interface ApiService {
    /**
     * Deletes one message by its messageid. The answer only carries code and msg.
     */
    @FormUrlEncoded
    @POST("Newtool/Positioning/deletenews")
    Observable<Codeentity> deletenews(@Field("userToken") String userToken, @Field("messageid") String messageid);

    /**
     * Lists the friend-request messages. Each entry's messageid is what deletenews and agreeApply
     * expect.
     */
    @FormUrlEncoded
    @POST("Newtool/Positioning/getMessageList")
    Observable<MessageBean> getMessageList(@Field("userToken") String userToken);

    /** mark "1" agrees, "2" refuses. */
    @FormUrlEncoded
    @POST("Newtool/Positioning/agreeApply")
    Observable<RequestFriend> agreeApply(@Field("userToken") String userToken, @Field("messageid") String messageid,
                                         @Field("mark") String mark);

    @FormUrlEncoded
    @POST("Newtool/Positioning/sendSOS")
    Observable<RequestFriend> sendSOS(@Field("userToken") String userToken);

    /** data is the Base64 of a JSON text; the answer body is Base64 text too. */
    @FormUrlEncoded
    @POST("Publicapi/User/abStatusVest")
    Observable<String> abStatusVest(@Field("type") String type, @Field("data") String data);

    /**
     * Returns the count of unread requests plus the newest one, so the full list is not needed
     * just to show a badge.
     */
    @FormUrlEncoded
    @POST("Newtool/Positioning/getMessageNum")
    Observable<MessageNumBean> getMessageNum(@Field("userToken") String userToken);

    /**
     * Sets the remark for the friend identified by beinvitedUid.
     */
    @FormUrlEncoded
    @POST("Newtool/Positioning/updateFriend")
    Observable<RequestFriend> updateFriend(@Field("userToken") String userToken, @Field("beinvitedUid") String beinvitedUid,
                                           @Field("remark") String remark);

    /**
     * This call and the next two send only the token and answer with a plain code and msg.
     */
    @FormUrlEncoded
    @POST("Newtool/Wtypro/maketryOuts")
    Observable<Codeentity> maketryOuts(@Field("userToken") String userToken);

    @FormUrlEncoded
    @POST("Newtool/Wtypro/maketryOut")
    Observable<Codeentity> maketryOut(@Field("userToken") String userToken);

    @FormUrlEncoded
    @POST("Newtool/Wtypro/dingweiCancellation")
    Observable<Codeentity> dingweiCancellation(@Field("userToken") String userToken);
}

/*
 * Declares the one API call used here: a form-encoded POST to getTestStatusForStudent whose five
 * String arguments go out as same-named form fields, with the JSON answer parsed into
 * SignUpAfterOtpResponse.
 */
package com.gardanex.ingenium.yourcoaching.Activity.Backend;

import com.gardanex.ingenium.yourcoaching.Activity.Model.SignUpAfterOtpResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("getTestStatusForStudent")
    Call<SignUpAfterOtpResponse> getTestStatusForStudent(@Field("test_id") String testId, @Field("client_user_id") String clientUserId,
                                                         @Field("flag") String flag, @Field("extra") String extra,
                                                         @Field("production_or_development") String productionOrDevelopment);
}

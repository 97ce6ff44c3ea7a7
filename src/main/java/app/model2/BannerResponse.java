/*
 * Declares a response type whose payload is an inner item class with no fields.
 */
package app.model2;

import api.BaseResponse;

public class BannerResponse extends BaseResponse<BannerResponse.BannerItem> {

    public class BannerItem {

    }
}

/*
 * Server reply whose payload carries the numeric id of an order.
 */
package app.model2;

import annotation.FieldNote;
import api.BaseResponse;

public class OrderResponse extends BaseResponse<OrderResponse.Data> {

    public class Data {
        @FieldNote("")
        public long orderId;
    }
}

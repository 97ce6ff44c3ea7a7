/*
 * Server reply to a receipt, typed with its own payload class.
 */
package app.model2;

import api.BaseResponse;

public class ReceiptResponse extends BaseResponse<ReceiptResponse.ReceiptItem> {

    public class ReceiptItem {

    }
}

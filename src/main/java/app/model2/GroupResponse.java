/*
 * Declares a response type whose payload is an inner item class with no fields.
 */
package app.model2;

import api.BaseResponse;

public class GroupResponse extends BaseResponse<GroupResponse.GroupItem> {

    public class GroupItem {

    }
}

/*
 * Loads one message by id and forwards the parsed ClassRoomDetailBeen reply, or the failure, to
 * the caller. The count argument picks which of two endpoints gets the request. ID_DETAIL and
 * ID_DETAIL_MESSAGE hold the same value, so either works as the key.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.ClassRoomDetailBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

public class WebPresenter extends BasePresenter {

    // 参数集合
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL ="url_file";
    public static final String ID_DETAIL = "messageId";

    public static final String ID_DETAIL_MESSAGE = "messageId";


    public void getHaiLiClassRoomDetatil(String messageId, int count,BaseNetWorkInterface<BaseData<ClassRoomDetailBeen>> event){
        Map<String,String> map = new HashMap<>();
        // Both endpoints receive the same single messageId parameter.
        map.put("messageId",messageId);
        RequestNetWork<BaseData<ClassRoomDetailBeen>> netWork = new RequestNetWork<BaseData<ClassRoomDetailBeen>>() {
            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }

            @Override
            public void success_(BaseData<ClassRoomDetailBeen> classRoomDetailBeenBaseData) {
                event.success(classRoomDetailBeenBaseData);
            }
        };
        // Only count 1 uses the detail endpoint; any other value, such as 0 or 2, goes to
        // MESSAGE_READ. Both replies are parsed into ClassRoomDetailBeen.
        if(count == 1) {
            netWork.getXCList(LoadUtil.LOAD_DEFULT, view, ApiConstant.CLASS_ROOM_DETAIL, map, ClassRoomDetailBeen.class,1);
        }else{
            netWork.getXCList(LoadUtil.LOAD_DEFULT, view, ApiConstant.MESSAGE_READ, map, ClassRoomDetailBeen.class,1);
        }
    }

}

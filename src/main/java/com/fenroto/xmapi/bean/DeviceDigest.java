/*
 * Describes one device as listed to the user: name, model, sn, type, online status, share level,
 * platform and the nested DeviceInfo and DeviceUser, plus flags for add and selection and an
 * optional list of child digests. copy rebuilds a digest through the full constructor, and
 * getSnoozeState reads the snooze data held by DeviceUser to pick a duration bucket. isCamera,
 * isTencent and isShangYunP2P derive their answers from device_type and platform rather than
 * storing them.
 */
package com.fenroto.xmapi.bean;

import com.fenroto.android.Logger;
import com.fenroto.xmapi.entity.XMRspBaseHomeInfoV2;

import java.util.List;

public class DeviceDigest {
    private boolean isAdd;
    private boolean isSelect;

    private String device_name;
    private String device_model;

    private String device_sn;
    private int device_type;
    private int online_status;
    private int share_level;
    private String product_id;
    private XMRspBaseHomeInfoV2.DeviceExtendDTO device_extend;

    private boolean isSublevel;

    /**
     * Child digests of this entry; the isSublevel flag is kept separately and nothing in this
     * class sets it from this list.
     */
    private List<DeviceDigest> list;

    private String platform;
    private DeviceInfo device_info;
    private DeviceUser device_user;
    private String device_icon;

    public DeviceDigest() {
    }

    public DeviceDigest copy() {
        // The new digest shares the same list, device_extend, device_info and device_user objects
        // rather than copies, so a change made to one of those through either digest shows in
        // both. isAdd, isSublevel, tag and device_icon are not carried over and keep their default
        // values.
        DeviceDigest dd = new DeviceDigest(device_name, device_model, device_sn, device_type, online_status, product_id, device_extend, list, platform, device_info, device_user);
        dd.setSelect(this.isSelect);
        dd.setShare_level(getShare_level());
        return dd;
    }

    public XMRspBaseHomeInfoV2.DeviceExtendDTO getDeviceExtend(){
        return device_extend;
    }

    public String getDevice_icon() {
        return device_icon;
    }

    public DeviceInfo getDevice_info() {
        return device_info;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_model_repair() {
        // Only the exact model string XLVD01 is rewritten, to LVD01; any other value, including
        // null, comes back as stored.
        if (this.device_model != null && "XLVD01".equals(this.device_model)) {
            return "LVD01";
        }
        return this.device_model;

    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public int getDevice_type() {
        return device_type;
    }

    public int getShare_level() {
        return share_level;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductId() {
        return product_id;
    }

    public DeviceUser getDevice_user() {
        return device_user;
    }

    public List<DeviceDigest> getList() {
        return list;
    }

    public int getOnline_status() {
        return online_status;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * Any device_type other than 1 counts as a camera, including the default 0 of a digest whose
     * type was never set.
     */
    public boolean isCamera() {
        return device_type != 1;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public boolean isShangYunP2P() {
        // Calling equals on the literal means a null platform simply yields false; isTencent works
        // the same way.
        return "PPCS".equals(platform);
    }

    public boolean isSublevel() {
        return isSublevel;
    }


    public boolean isTencent() {
        return "TENCENT".equals(platform);
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setDeviceExtend(XMRspBaseHomeInfoV2.DeviceExtendDTO device_extend){
        this.device_extend = device_extend;
    }

    public void setDevice_icon(String device_icon) {
        this.device_icon = device_icon;
    }

    public void setDevice_info(DeviceInfo device_info) {
        this.device_info = device_info;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDevice_user(DeviceUser device_user) {
        this.device_user = device_user;
    }

    public void setList(List<DeviceDigest> list) {
        this.list = list;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductId(String product_id){
        this.product_id = product_id;
    }

    /**
     * Both this and setProductId write the same product_id field.
     */
    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShare_level(int share_level) {
        this.share_level = share_level;
    }

    public void setSublevel(boolean sublevel) {
        isSublevel = sublevel;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    private Object tag;

    /**
     * share_level, the select, add and sublevel flags, device_icon and tag are not parameters here
     * and keep their defaults until set.
     */
    public DeviceDigest(String device_name, String device_model, String device_sn, int device_type, int online_status, String product_id, XMRspBaseHomeInfoV2.DeviceExtendDTO device_extend, List<DeviceDigest> list, String platform, DeviceInfo device_info, DeviceUser device_user) {
        this.device_name = device_name;
        this.device_model = device_model;
        this.device_sn = device_sn;
        this.device_type = device_type;
        this.online_status = online_status;
        this.product_id = product_id;
        this.device_extend = device_extend;
        this.list = list;
        this.platform = platform;
        this.device_info = device_info;
        this.device_user = device_user;
    }

    /** Maps the snooze duration to a bucket index; 5 means no usable snooze. */
    public int getSnoozeState() {
        // A missing user, a missing snooze, or a snooze_state of 0 all return 5 before any
        // duration is computed.
        if (device_user == null) {
            return 5;
        }
        if (device_user.getSnooze() == null) {
            return 5;
        }
        if (device_user.getSnooze().getSnooze_state()==0){
            return 5;
        }

        long start = device_user.getSnooze().getSnooze_start();
        long end = device_user.getSnooze().getSnooze_end();
        // The thresholds treat the difference as milliseconds: under 45 min gives 5, [45 min, 2 h)
        // gives 0, [2 h, 5 h) gives 1, [5 h, 8 h) gives 2, [8 h, 10 h) gives 3 and 10 h or more
        // gives 4. For example, start 0 and end 10,800,000 give t of 3 h, which fails the 2 h test
        // and passes the 5 h test, so the result is 1. An end earlier than start makes t negative,
        // which also yields 5.
        long t = end - start;
        Logger.log("start:" + start + "  end:" + end + "  t:" + t);
        if (t < 45 * 60 * 1000) {
            return 5;
        } else if (t < 2 * 60 * 60 * 1000) {
            return 0;
        } else if (t < 5 * 60 * 60 * 1000) {
            return 1;
        } else if (t < 8 * 60 * 60 * 1000) {
            return 2;
        } else if (t < 10 * 60 * 60 * 1000) {
            return 3;
        } else {
            return 4;
        }
    }


}

/*
 * Keeps one process-wide list of delivery addresses, plus the list position the user picked and a
 * flag saying a load has run. The list is filled in bulk by addConsignees and then changed entry
 * by entry after server calls: add, update, delete and moves of the default flag. getConsignees
 * hands out the live list itself, so an adapter holding it sees every later edit.
 * getSelectedConsignee resolves the pick, falling back to the default entry and then to the first
 * entry.
 */
package com.zaldalor.shopmodule.cache;

import com.orhanobut.logger.Logger;
import com.zaldalor.shopmodule.bean.ConsigneeBean;

import java.util.ArrayList;
import java.util.List;

public class ConsigneeCache {
    /**
     * Double-checked locking in getInstance relies on volatile, so a second thread never sees a
     * half-built instance.
     */
    private static volatile ConsigneeCache instance;
    private static final Object lock = new Object();
    private final String tag = ConsigneeCache.class.getSimpleName();
    /**
     * 接收人列表
     */
    private List<ConsigneeBean> consignees = new ArrayList<>();

    /**
     * 选中的index
     */
    private int selectedIndex = -1;
    /**
     * 是否己经加载完成
     */
    private boolean loaded = false;

    private ConsigneeCache() {
    }

    public static ConsigneeCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConsigneeCache();
                }
            }
        }
        return instance;
    }

    /**
     * 加入收货地址列表
     */
    public void addConsignees(List<ConsigneeBean> consigneeBeans) {
        // The cache is marked loaded before the empty check, so a null or empty result still
        // counts as a finished load. Entries are appended, so calling this twice keeps both
        // copies.
        loaded = true;
        if (consigneeBeans == null || consigneeBeans.size() == 0) {
            Logger.e(tag + "add() consigneeBeans is null or size == 0");
            return;
        }
        consignees.addAll(consigneeBeans);
    }

    /**
     * 获取选择的收货地址
     */
    public ConsigneeBean getSelectedConsignee() {
        // The picked index is used only while it still points inside the list. For example, with
        // three entries index 2 passes (3 >= 3), but index 3 fails (3 >= 4) and the search moves
        // on.
        if (selectedIndex >= 0 && consignees.size() >= 1 + selectedIndex) {
            return consignees.get(selectedIndex);
        }
        // Otherwise the first entry flagged isDefault 1 wins, then the first entry. Null comes
        // back only when the list is empty.
        for (int i = 0; i < consignees.size(); i++) {
            ConsigneeBean consigneeBean = consignees.get(i);
            if (consigneeBean.getIsDefault() == 1) {
                return consigneeBean;
            }
        }
        return consignees.size() > 0 ? consignees.get(0) : null;
    }

    /**
     * 获取所有地址
     */
    public List<ConsigneeBean> getConsignees() {
        // This is the live list, not a copy, so callers that change it change the cache.
        return consignees;
    }

    /**
     * 更新收货地址信息
     */
    public void updateConsignee(ConsigneeBean consigneeBean) {
        if (consignees == null || consignees.size() <= 0) {
            return;
        }
        // Matching is by id and the first match wins; an unknown id leaves the list unchanged. The
        // bean must not be null, because its id is read in the loop.
        int index = -1;
        for (int i = 0; i < consignees.size(); i++) {
            ConsigneeBean cached = consignees.get(i);
            if (consigneeBean.getId() == cached.getId()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Removing and then inserting at the same index keeps the entry's place, which the
            // stored selectedIndex depends on.
            consignees.remove(index);
            consignees.add(index, consigneeBean);
            // When the updated entry is the default, every other entry gets isDefault 0.
            if (consigneeBean.getIsDefault() == 1) {
                changeDefault(consigneeBean.getId());
            }
        }
    }

    /**
     * 改变默认地址,专门给 update使用
     */
    public boolean changeDefault(long id) {

        // Every entry is visited: entries with the matching id get 1 and all others get 0. The
        // result tells whether any entry matched; with no match, every entry ends up non-default.
        boolean find = false;
        //一般都是当前用户拥有的默认地址
        for (int i = 0; i < consignees.size(); i++) {
            ConsigneeBean consigneeBean = consignees.get(i);
            if (consigneeBean.getId() == id) {
                find = true;
                consigneeBean.setIsDefault(1);
            } else {
                consigneeBean.setIsDefault(0);
            }
        }
        Logger.d(tag + "changeDefault() id" + id + " ,逻辑有错误！没有持有的默认地址信息");
        return find;
    }

    /**
     * 加入默认地址，专门针对 add
     */
    public void addDefault(ConsigneeBean consigneeBean) {
        // Null beans and beans with isDefault 0 are logged and ignored, so the list is unchanged
        // for them.
        if (consigneeBean == null) {
            Logger.d(tag + "addDefault() 要加入的地址值为null，用户住在了外太空，管理不了");
            return;
        }
        if (consigneeBean.getIsDefault() == 0) {
            Logger.d(tag + "addDefault() 要加入的地址并不是默认地址，调用错了方法");
            return;
        }

        //先把其他的全部置为普通地址
        for (int i = 0; i < consignees.size(); i++) {
            ConsigneeBean existing = consignees.get(i);
            existing.setIsDefault(0);
        }
        consignees.add(consigneeBean);

    }

    /**
     * The bean must not be null. isDefault 1 routes through addDefault so the previous default is
     * cleared.
     */
    public void addConsignee(ConsigneeBean consigneeBean) {
        // Any value other than 1 is appended as is, without touching the flags of other entries.
        if (consigneeBean.getIsDefault() == 1) {
            addDefault(consigneeBean);
        } else {
            consignees.add(consigneeBean);
        }
    }

    public void setSelectedIndex(int index) {
        Logger.d(tag + "setSelectedIndex() index = " + index);
        // This is stored as a list position, not an id, and getSelectedConsignee ignores it when
        // it is out of range.
        selectedIndex = index;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 删除地址,只是本地更新，网络成功是调用者需要处理的逻辑
     */
    public void deleteConsignee(Integer consigneeId) {
        if (consignees == null || consignees.size() <= 0) {
            Logger.e(tag, "deleteConsignee error 本地数据集合为null or size =0");
            return;
        }
        int index = -1;
        // Only the first entry with a matching id is removed; an unknown id changes nothing.
        for (int i = 0; i < consignees.size(); i++) {
            ConsigneeBean consigneeBean = consignees.get(i);
            if (consigneeBean.getId() == consigneeId) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // selectedIndex is left as it was, so afterwards it may point at a different entry or
            // past the end.
            consignees.remove(index);
            Logger.i(tag, "deleteConsignee() success!!");
        }


    }
}

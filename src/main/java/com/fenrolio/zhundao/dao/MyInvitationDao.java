/*
 * loadAll returns LiveData, which Room re-queries and re-emits when MyInvitation_info changes; the
 * other five methods run synchronously on the caller's thread.
 */
package com.fenrolio.zhundao.dao;

import androidx.lifecycle.LiveData;

import com.fenrolio.zhundao.bean.dao.MyInvitationBean;

import java.util.List;

/**
 * The saved invitation templates; MyInvitationDao_Impl is its generated implementation.
 */
public interface MyInvitationDao {
    void insertAll(List<MyInvitationBean> list);

    void insert(MyInvitationBean bean);

    void delete(MyInvitationBean bean);

    void update(MyInvitationBean bean);

    LiveData<List<MyInvitationBean>> loadAll();

    MyInvitationBean loadById(int uid);
}

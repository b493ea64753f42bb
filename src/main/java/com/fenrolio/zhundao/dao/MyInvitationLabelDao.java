/*
 * Declares insert, delete, update and read operations on invitation label beans; the reads return
 * plain values, not observable ones.
 */
package com.fenrolio.zhundao.dao;

import com.fenrolio.zhundao.bean.dao.MyInvitationLabelBean;

import java.util.List;

public interface MyInvitationLabelDao {
    void insertAll(List<MyInvitationLabelBean> list);

    void insert(MyInvitationLabelBean bean);

    void delete(MyInvitationLabelBean bean);

    void update(MyInvitationLabelBean bean);

    List<MyInvitationLabelBean> loadAll();

    MyInvitationLabelBean loadById(int uid);
}

/*
 * Groups the alarm MVP contracts. Each operation has a view interface with a success and a failure
 * callback, and an abstract presenter bound to that view type. The failure callbacks all receive
 * an int code. The success callbacks receive the affected alarm data. A screen can therefore
 * attach only the views for the operations it uses.
 */
package com.minonix.rtoyapp.alarm_v1.mvp;

import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.commonlibrary.mvp.BasePresenter;
import com.minonix.rtoyapp.commonlibrary.mvp.IView;

import java.util.ArrayList;

public interface AlarmContract {
    interface LoadAlarmListView extends IView {
        void loadAlarmListSuccess(AlarmListData result);

        void loadAlarmListFailed(int code);
    }

    abstract class LoadListPresenter extends BasePresenter<LoadAlarmListView> {
        /**
         * `type` selects which entries the presenter keeps from the loaded list.
         */
        public abstract void loadAlarmList(int type);
    }

    interface AddAlarmView extends IView {
        void addAlarmSuccess(AlarmEntity result);

        void addAlarmFailed(int code);
    }

    abstract class AddPresenter extends BasePresenter<AddAlarmView> {
        public abstract void addAlarm(AlarmEntity alarmEntity);
    }

    interface EditAlarmView extends IView {
        void editAlarmSuccess(AlarmEntity result);

        void editAlarmFailed(int code);
    }

    abstract class EditPresenter extends BasePresenter<EditAlarmView> {
        public abstract void editAlarm(AlarmEntity alarmEntity);
    }

    interface ChangeStatusAlarmView extends IView {
        void changeAlarmStatusSuccess(AlarmEntity result);

        void changeAlarmStatusFailed(int code);
    }

    abstract class ChangeStatusPresenter extends BasePresenter<ChangeStatusAlarmView> {
        /**
         * Takes only the entity, so the new status has to be set on it before the call.
         */
        public abstract void changeAlarmStatus(AlarmEntity alarmEntity);
    }

    interface DelAlarmView extends IView {
        /**
         * Success always delivers a list, even when a single alarm was deleted.
         */
        void deleteAlarmSuccess(ArrayList<AlarmEntity> alarmEntities);

        void deleteAlarmFailed(int code);
    }

    abstract class DelPresenter extends BasePresenter<DelAlarmView> {
        public abstract void delAlarm(AlarmEntity alarmEntity);

        /**
         * Deletes several alarms in one call and reports through the same `deleteAlarmSuccess`
         * list callback.
         */
        public abstract void delAlarmList(ArrayList<AlarmEntity> alarmEntities);
    }

    interface TryOpenAlarmView extends IView {
        void tryOpenAlarmSuccess(AlarmEntity result);

        void tryOpenAlarmFailed(int code);
    }

    /**
     * Same pattern as the other pairs: one entity in, the same kind of success or int-code failure
     * out.
     */
    abstract class TryOpenAlarmPresenter extends BasePresenter<TryOpenAlarmView> {
        public abstract void tryOpenAlarm(AlarmEntity alarmEntity);
    }
}

package com.selralix.abp.my.personal.model;

import com.selralix.abp.find.mainv3.bean.HotProductBean;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.selralix.abp.other.game.model.PrizeInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Daily tasks, sign-in days and lottery state of the signed-in user.
 */
public class DailyTaskBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int stn;
        private int lotteryCount;
        private int lotteryPrizeCount;
        private List<TaskListBean> taskList;
        private List<TaskListBean> signList;
        private List<TaskListBean> filterTaskList;
        private List<TaskListBean> filterSignList;
        private List<HotProductBean> hotProduct;
        private List<PrizeInfo> lotteryPrizeList;

        public int getStn() {
            return stn;
        }

        public void setStn(int stn) {
            this.stn = stn;
        }

        public int getLotteryCount() {
            return lotteryCount;
        }

        public void setLotteryCount(int lotteryCount) {
            this.lotteryCount = lotteryCount;
        }

        public int getLotteryPrizeCount() {
            return lotteryPrizeCount;
        }

        public void setLotteryPrizeCount(int lotteryPrizeCount) {
            this.lotteryPrizeCount = lotteryPrizeCount;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        public List<TaskListBean> getSignList() {
            return signList;
        }

        public void setSignList(List<TaskListBean> signList) {
            this.signList = signList;
        }

        public List<TaskListBean> getFilterTaskList() {
            return filterTaskList;
        }

        public void setFilterTaskList(List<TaskListBean> filterTaskList) {
            this.filterTaskList = filterTaskList;
        }

        public List<TaskListBean> getFilterSignList() {
            return filterSignList;
        }

        public void setFilterSignList(List<TaskListBean> filterSignList) {
            this.filterSignList = filterSignList;
        }

        public List<HotProductBean> getHotProduct() {
            return hotProduct;
        }

        public void setHotProduct(List<HotProductBean> hotProduct) {
            this.hotProduct = hotProduct;
        }

        public List<PrizeInfo> getLotteryPrizeList() {
            return lotteryPrizeList;
        }

        public void setLotteryPrizeList(List<PrizeInfo> lotteryPrizeList) {
            this.lotteryPrizeList = lotteryPrizeList;
        }
    }
}

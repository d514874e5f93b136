/*
 * Carries a reading report as public fields: ranks and habit figures, today's and total counts,
 * monthly additions, favourite subjects, recommendations and reading history.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class ReadReportResult extends Result implements Serializable {

    public String name;
    public double readrank;
    public int habitindex;//宝宝的习惯成长力
    public double habitrank;//超越百分比

    public double readfreq;
    public TodayRead todayread;
    public TotalRead totalread;
    public List<AppendBooks> appendbooks;
    public List<LikeSubject> likesubject;

    /**
     * Reuses nested types from BookRecommendResult and HomePageResult rather than defining its
     * own.
     */
    public List<BookRecommendResult.Recommend> recommend;//推荐的绘本或音频
    public List<HomePageResult.Book> readrecord;//阅读记录

    public double bookutilityratio;//绘本利用率


    /**
     * The inner classes here are non-static, so each instance is tied to a ReadReportResult, and
     * their Integer fields may be null, unlike the primitive fields above.
     */
    public class TodayRead implements Serializable {
        public Integer readbooks;
        public Integer readduration;
    }

    public class TotalRead implements Serializable {
        public Integer readbooks;
        public Integer readduration;
        public Integer readdays;
        public Integer readtimes;
    }

    public class AppendBooks implements Serializable {
        public String month;
        public Integer appendnum;
    }

    public class LikeSubject implements Serializable {
        public String subject;
        public Integer times;
    }
}

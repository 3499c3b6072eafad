package com.evnedor.base.model;

import java.io.Serializable;

/**
 * One score task of the user: its name, the score it gives, how often a day it counts, and how
 * many times the user has done it today (the counts are numbers as text).
 */
public class UserScoreList implements Serializable {
    private String TaskCode;
    private String TaskName;
    private String TaskScore;
    private String TaskWorkCount;
    private String UserTaskDoneNum;

    public String getTaskCode() {
        return TaskCode;
    }

    public String getTaskName() {
        return TaskName;
    }

    public String getTaskScore() {
        return TaskScore;
    }

    public String getTaskWorkCount() {
        return TaskWorkCount;
    }

    public String getUserTaskDoneNum() {
        return UserTaskDoneNum;
    }
}

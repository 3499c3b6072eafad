package com.evnedor.base.event;

import java.util.HashMap;

/**
 * The event the base activities and fragments receive: a flag, an optional object or map, and
 * optionally the simple class name of the one receiver it is meant for.
 */
public class MessageEvent implements BaseEvent {
    private int flag;
    private Object obj;
    private HashMap<String, Object> objMap;
    private String clazzName;

    public MessageEvent(int flag) {
        this.flag = flag;
    }

    public MessageEvent(int flag, Object obj) {
        this.flag = flag;
        this.obj = obj;
    }

    public MessageEvent(String clazzName, Object obj, HashMap<String, Object> objMap) {
        this.clazzName = clazzName;
        this.obj = obj;
        this.objMap = objMap;
    }

    @Override
    public boolean compareClazzName(String clazz) {
        return clazzName != null && clazzName.equals(clazz);
    }

    @Override
    public boolean compareFlag(int flag) {
        return this.flag == flag;
    }

    public int getFlag() {
        return flag;
    }

    public Object getObj() {
        return obj;
    }

    public HashMap<String, Object> getObjMap() {
        return objMap;
    }
}

/*
 * Contract for events that receivers match by a class-name string and an integer flag.
 */
package com.evnedor.base.event;

public interface BaseEvent {
    boolean compareClazzName(String clazz);

    boolean compareFlag(int flag);
}

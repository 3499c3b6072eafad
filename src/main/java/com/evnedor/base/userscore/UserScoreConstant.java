package com.evnedor.base.userscore;

import java.util.HashMap;
import java.util.Map;

/**
 * The score tasks the server runs, by task code (e.g. "100102" login, "100103" share, "100301"
 * comment, "100302" like), each with its score. A score is awarded only for a code listed here.
 */
public class UserScoreConstant {
    public static Map<String, String> ScoreMap = new HashMap<String, String>();
}

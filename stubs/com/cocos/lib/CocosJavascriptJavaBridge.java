// Stand-in for the Cocos engine's Java-to-script bridge (the engine is not rebuilt): it keeps each script call it is
// handed, so a run can read what reached the game.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public class CocosJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static int evalString(String value) {
        evaluated.add(value);
        return 1;
    }
}

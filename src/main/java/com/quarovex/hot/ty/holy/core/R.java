package com.quarovex.hot.ty.holy.core;

public final class R {

    /**
     * Declares no members, so no anim resource ids are reachable through this class.
     */
    public static final class anim {
    }

    /**
     * Declares no members, so no attr resource ids are reachable through this class.
     */
    public static final class attr {
    }

    /**
     * Declares no members, so no bool resource ids are reachable through this class.
     */
    public static final class bool {
    }

    /**
     * Declares no members, so no color resource ids are reachable through this class.
     */
    public static final class color {
    }

    /**
     * Declares no members, so no dimen resource ids are reachable through this class.
     */
    public static final class dimen {
    }

    /**
     * Declares no members, so no drawable resource ids are reachable through this class.
     */
    public static final class drawable {
    }

    /**
     * Declares no members, so no id resource ids are reachable through this class.
     */
    public static final class id {
    }

    /**
     * Declares no members, so no integer resource ids are reachable through this class.
     */
    public static final class integer {
    }

    /**
     * Declares no members, so no interpolator resource ids are reachable through this class.
     */
    public static final class interpolator {
    }

    /**
     * Declares no members, so no layout resource ids are reachable through this class.
     */
    public static final class layout {
    }

    /**
     * Declares no members, so no string resource ids are reachable through this class.
     */
    public static final class string {
    }

    /**
     * Declares no members, so no style resource ids are reachable through this class.
     */
    public static final class style {
    }

    /**
     * Declares no members, so no styleable resource ids are reachable through this class.
     */
    public static final class styleable {
    }
}

package com.quarovex.hot.ty.holy.thirdlib;

public final class R {

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class anim {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class attr {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class bool {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class color {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class dimen {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class drawable {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class id {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class integer {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class interpolator {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class layout {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class string {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class style {
    }

    /**
     * Empty resource holder class. It declares no fields.
     */
    public static final class styleable {
    }
}

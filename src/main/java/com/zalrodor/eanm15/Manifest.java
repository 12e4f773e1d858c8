package com.zalrodor.eanm15;

public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name, taken from the com.zalrodor.cva namespace.
         */
        public static final String C2D_MESSAGE="com.zalrodor.cva.permission.C2D_MESSAGE";
    }
}

package in.mellazo.mascara;

public final class Manifest {
    /**
     * Permission names, held as full dotted strings.
     */
    public static final class permission {
        /**
         * The permission to get C2D_MESSAGE from cloud
         */
        public static final String C2D_MESSAGE = "in.mellazo.tellmewhen.permission.C2D_MESSAGE";
    }
}

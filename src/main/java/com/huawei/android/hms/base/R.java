package com.huawei.android.hms.base;

/**
 * R
 *
 */
public final class R {
    private R() {
    }

    /**
     * color
     *
     */
    public static final class color {
        public static final int a = 2131099767;

        public static final int b = 2131099768;

        public static final int c = 2131099769;

        public static final int d = 2131099904;

        public static final int e = 2131099905;

        public static final int f = 2131099906;

        public static final int g = 2131099907;

        public static final int h = 2131099908;

        public static final int i = 2131099909;

        private color() {
        }
    }

    /**
     * dimen
     *
     */
    public static final class dimen {
        public static final int a = 2131165586;

        public static final int b = 2131165587;

        public static final int c = 2131165588;

        public static final int d = 2131165589;

        public static final int e = 2131165590;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int a = 2131230982;

        public static final int b = 2131230983;

        public static final int c = 2131230984;

        public static final int d = 2131230985;

        public static final int e = 2131230986;

        public static final int f = 2131230987;

        private drawable() {
        }
    }

    /**
     * id
     *
     */
    public static final class id {
        public static final int a = 2131296309;

        public static final int b = 2131296352;

        public static final int c = 2131296356;

        public static final int d = 2131296374;

        public static final int e = 2131296376;

        public static final int f = 2131296404;

        public static final int g = 2131296405;

        public static final int h = 2131296456;

        public static final int i = 2131296457;

        public static final int j = 2131296470;

        public static final int k = 2131296500;

        public static final int l = 2131296501;

        public static final int m = 2131296502;

        public static final int n = 2131296669;

        public static final int o = 2131296670;

        public static final int p = 2131296724;

        public static final int q = 2131296745;

        public static final int r = 2131296810;

        public static final int s = 2131296811;

        public static final int t = 2131296812;

        public static final int u = 2131296860;

        public static final int v = 2131296861;

        private id() {
        }
    }

    /**
     * layout
     *
     */
    public static final class layout {
        public static final int a = 2131492892;

        public static final int b = 2131492922;

        public static final int c = 2131493021;

        public static final int d = 2131493022;

        private layout() {
        }
    }

    public static final class string {
        public static final int a = 2131689564;

        public static final int b = 2131689604;

        public static final int c = 2131689605;

        public static final int d = 2131689606;

        public static final int e = 2131689607;

        public static final int f = 2131689608;

        public static final int g = 2131689609;

        public static final int h = 2131689610;

        public static final int i = 2131689611;

        public static final int j = 2131689612;

        public static final int k = 2131689613;

        public static final int l = 2131689614;

        public static final int m = 2131689615;

        public static final int n = 2131689616;

        public static final int o = 2131689617;

        public static final int p = 2131689618;

        public static final int q = 2131689619;

        public static final int r = 2131689620;

        public static final int s = 2131689621;

        public static final int t = 2131689622;

        public static final int u = 2131689623;

        public static final int v = 2131689627;

        public static final int w = 2131689628;

        public static final int x = 2131689629;

        public static final int y = 2131689630;

        public static final int z = 2131689631;

        public static final int A = 2131689632;

        public static final int B = 2131689633;

        public static final int C = 2131689843;

        public static final int D = 2131689844;

        public static final int E = 2131689845;

        public static final int F = 2131689846;

        public static final int G = 2131689847;

        public static final int H = 2131689848;

        public static final int I = 2131689849;

        public static final int J = 2131689850;

        public static final int K = 2131689851;

        public static final int L = 2131689852;

        public static final int M = 2131689853;

        public static final int N = 2131689854;

        public static final int O = 2131689855;

        public static final int P = 2131689856;

        public static final int Q = 2131689857;

        public static final int R = 2131689858;

        public static final int S = 2131689859;

        public static final int T = 2131689860;

        public static final int U = 2131689861;

        public static final int V = 2131689862;

        public static final int W = 2131689863;

        public static final int X = 2131689864;

        public static final int Y = 2131689865;

        public static final int Z = 2131689866;

        private string() {
        }
    }

    /**
     * style
     *
     */
    public static final class style {
        public static final int a = 2131755723;

        private style() {
        }
    }
}

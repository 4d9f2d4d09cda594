/* Stand-in for libYvImSdk.so, the Yunva voice SDK's native library: AppActivity only loads it. */
int yv_im_sdk_stand_in;

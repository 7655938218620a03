package com.mirivo.consumersdk.swiper.core.terminals;

import com.mirivo.consumersdk.swiper.enums.BeepCommandType;
import com.mirivo.consumersdk.swiper.enums.SwiperCaptureMode;

/** A card reader that the app drives through transactions. */
public interface CCSwiper {
    void startTransaction(SwiperCaptureMode mode, double captureAmount);

    void stopTransaction();

    void disconnect();

    void setBeepSetting(BeepCommandType beepCommandType);

    void setDebugEnabled(boolean enable);
}

package com.kk.biaoqing.base;

import com.kk.biaoqing.storage.beans.Emotion;

import java.util.List;

import javax.inject.Inject;

/**
 * Appends a further page of server items to a list already shown, leaving out the ones it holds.
 */
public class BeansHelper {

    @Inject
    public BeansHelper() {
    }

    /** Stickers: the same picture url is the same sticker. */
    public void mergeEmotions(List<Emotion> target, List<Emotion> incoming) {
        merge(target, incoming, false);
    }

    /** Packs: the same Id is the same pack. */
    public void mergeEmotionsById(List<Emotion> target, List<Emotion> incoming) {
        merge(target, incoming, true);
    }

    private void merge(List<Emotion> target, List<Emotion> incoming, boolean byId) {
        for (Emotion e : incoming) {
            boolean found = false;
            for (Emotion t : target) {
                found |= byId ? t.Id == e.Id : e.Url.equals(t.Url);
            }
            if (!found) {
                target.add(e);
            }
        }
    }
}

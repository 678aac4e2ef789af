package com.kk.biaoqing.ui.base.addword;

/**
 * One text frame of the DIY editor with its bounds.
 */
public class AddFrameHolder {
    private AddWordFrame frame;
    private AddWordFrameState state;

    public AddWordFrame getFrame() {
        return frame;
    }

    public void setFrame(AddWordFrame frame) {
        this.frame = frame;
    }

    public AddWordFrameState getState() {
        return state;
    }

    public void setState(AddWordFrameState state) {
        this.state = state;
    }
}

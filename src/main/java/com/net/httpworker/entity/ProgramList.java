package com.net.httpworker.entity;

import java.util.List;

/**
 * A program (paid act) an anchor offers in a call; the response of the program list carries the
 * programs in list.
 */
public class ProgramList {
    private int programId;
    private String programName;
    private int programPrice;
    private List<ProgramList> list;

    public int getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public int getProgramPrice() {
        return programPrice;
    }

    public List<ProgramList> getList() {
        return list;
    }
}

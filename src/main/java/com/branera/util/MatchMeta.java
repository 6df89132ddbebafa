package com.branera.util;

/**
 * Holds one match as a start and end position plus the matched text.
 */
public class MatchMeta
{
    public int    start;

    public int    end;

    public String matchContent;

    public MatchMeta(int start, int end, String matchContent)
    {
        this.start = start;
        this.end = end;
        this.matchContent = matchContent;
    }
}

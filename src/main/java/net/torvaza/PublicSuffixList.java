package net.torvaza;

import android.util.Log;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import d9.Logger;
import hb.IoUtils;
import w8.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PublicSuffixList {

    public static String resourcePath = ""; // noinspection SpellCheckingInspection

    private static final byte EXCEPTION_MARKER = '!';

    private static final byte[] WILDCARD_LABEL = {'*'};

    private static final String[] EMPTY_RULES = {};

    private static final String[] DEFAULT_RULE = {StringDecoder.decode(new byte[]{}, "")}; // noinspection SpellCheckingInspection
    private static final PublicSuffixList INSTANCE = new PublicSuffixList();

    private final AtomicBoolean readStarted = new AtomicBoolean(false);

    private final CountDownLatch readLatch = new CountDownLatch(1);

    private byte[] publicSuffixes; // Formatted like the file.

    private byte[] exceptionRules; // Formatted like the file.

    static {
        resourcePath = StringDecoder.decode(new byte[]{}, "");
    }

    private void readDatabaseUninterruptibly() {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    readDatabase();
                    return;
                } catch (InterruptedIOException e) {
                    interrupted = true;
                } catch (IOException e) {
                    Logger.get().log(Log.WARN, StringDecoder.decode(new byte[]{}, ""), e);
                    /* 调 用 日 志 服 务， 输 出 异 常 */
                    return;
                }
            }
        } finally {
            readLatch.countDown(); // A failed read ends the wait too: the lookups then find no rules.
            if (interrupted) {
                Thread.currentThread()
                        .interrupt();
            }
        }
    }

    public static PublicSuffixList getInstance() {
        return INSTANCE;
    }

    private static String binarySearchRule(byte[] bytes, byte[][] labels, int labelIndex) {
        int low = 0;
        int high = bytes.length;
        while (low < high) {
            int mid = (low + high) / 2;
            // Search for a '\n' that marks the start of a rule.
            while (mid > -1 && bytes[mid] != '\n') {
                mid--;
            }
            mid++; // Move starting point forward because either we're at the -1 element or
            // we're at the '\n'.

            // Find the end of the rule.
            int end = 1;
            while (bytes[mid + end] != '\n') {
                end++;
            }
            int publicSuffixLength = end; // The length we just walked.

            boolean usePublicSuffixResult = false;
            int i = labelIndex;
            int j = 0;
            int p = 0;
            int suffixLength = 0;
            int compareResult;
            while (true) {
                // Compare bytes until the end of the public suffix.
                if (usePublicSuffixResult) {
                    compareResult = '.' - (bytes[mid + p] & 0xff);
                    usePublicSuffixResult = false;
                } else {
                    compareResult = (labels[i][j] & 0xff) - (bytes[mid + p] & 0xff);
                }

                // If bytes are different, we're done. Keep track of the result.
                if (compareResult != 0) {
                    break;
                }
                p++;
                j++;
                if (p == publicSuffixLength) {
                    break;
                }
                if (labels[i].length == j) {
                    if (i == labels.length - 1) {
                        break;
                    }
                    i++;
                    j = -1;
                    usePublicSuffixResult = true;
                }
            }

            if (compareResult >= 0) {
                if (compareResult > 0) {
                    // label > rule, so search in the higher half of the array.
                    low = mid + end + 1;
                    continue;
                }
                int publicSuffixLengthOnLastSegment = publicSuffixLength - p;
                // Count the label bytes that were not compared yet.
                while (true) {
                    suffixLength += labels[i].length - j;
                    if (i + 1 >= labels.length) {
                        break;
                    }
                    i++;
                    j = 0;
                }
                if (suffixLength >= publicSuffixLengthOnLastSegment) {
                    if (suffixLength <= publicSuffixLengthOnLastSegment) {
                        // Found a match.
                        return new String(bytes, mid, publicSuffixLength, IoUtils.CHARSET);
                    }
                    // label > rule, so search in the higher half of the array.
                    low = mid + end + 1;
                    continue;
                }
            }

            // label < rule, so search in the lower half of the array.
            high = mid - 1;
        }
        return null; // No match.
    }

    private String[] findRule(String[] labels) {
        if (!readStarted.get() && readStarted.compareAndSet(false, true)) {
            readDatabaseUninterruptibly();
        } else {
            try { // Wait for the database to be read (by another thread if necessary).
                readLatch.await();
            } catch (InterruptedException e) {
                // Ignored.
            }
        }

        synchronized (this) {
            if (this.publicSuffixes == null) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, "")); // NOI18N.
            }
        }

        // Break apart the domain into UTF-8 bytes.
        byte[][] domainLabelBytes = new byte[labels.length][];
        for (int i = 0; i < labels.length; i++) {
            domainLabelBytes[i] = labels[i].getBytes(IoUtils.CHARSET);
        }

        String publicSuffixRule = null;
        String exceptionRule = null;

        for (int i = 0; i < domainLabelBytes.length; i++) {
            publicSuffixRule = binarySearchRule(publicSuffixes, domainLabelBytes, i);
            if (publicSuffixRule != null) {
                break;
            }
        }

        String wildcardRule = null;

        // Look for a wildcard rule by replacing the leading labels with '*'.
        if (domainLabelBytes.length > 1) {
            byte[][] wildcardLabelBytes = domainLabelBytes.clone();
            for (int i = 0, size = wildcardLabelBytes.length - 1; i < size; i++) {
                wildcardLabelBytes[i] = WILDCARD_LABEL;
                wildcardRule = binarySearchRule(publicSuffixes, wildcardLabelBytes, i);
                if (wildcardRule != null) {
                    break;
                }
            }
        }

        // Exception rules are only tried if a wildcard rule was found.
        if (wildcardRule != null) {
            for (int i = 0, size = domainLabelBytes.length - 1; i < size; i++) {
                exceptionRule = binarySearchRule(exceptionRules, domainLabelBytes, i);
                if (exceptionRule != null) {
                    break;
                }
            }
        }

        String[] rule;
        if (exceptionRule != null) {
            exceptionRule = StringDecoder.decode(new byte[]{}, "") + exceptionRule;
            rule = exceptionRule.split(StringDecoder.decode(new byte[]{}, "")); // NOI18N.
        } else if (publicSuffixRule == null && wildcardRule == null) {
            rule = DEFAULT_RULE;
        } else {
            // Break the rule into domain labels.
            String[] ruleLabels = publicSuffixRule != null ? publicSuffixRule.split(StringDecoder.decode(new byte[]{}, "")) : EMPTY_RULES; // NOI18N.
            String[] wildcardLabels = wildcardRule != null ? wildcardRule.split(StringDecoder.decode(new byte[]{}, "")) : EMPTY_RULES; // NOI18N.
            rule = ruleLabels.length > wildcardLabels.length ? ruleLabels : wildcardLabels;
        }
        return rule;
    }

    private void readDatabase() throws IOException {
        InputStream inputStreamInfo = PublicSuffixList.class.getResourceAsStream(resourcePath);

        if (null == inputStreamInfo) {
            return;
        }

        // Read the database into local variables first.
        byte[] localPublicSuffixes;
        byte[] localExceptionRules;
        BufferedSource buffer = Okio.buffer(new GzipSource(Okio.source(inputStreamInfo)));
        try {
            localPublicSuffixes = new byte[buffer.readInt()];
            buffer.readFully(localPublicSuffixes);

            localExceptionRules = new byte[buffer.readInt()];
            buffer.readFully(localExceptionRules);
        } finally {
            IoUtils.closeQuietly(buffer);
        }

        synchronized (this) {
            this.publicSuffixes = localPublicSuffixes;
            this.exceptionRules = localExceptionRules;
        }

        readLatch.countDown(); // Enable reads of the loaded rules.
    }

    public String getEffectiveDomain(String domain) {
        if (domain == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, "")); // NOI18N.
        }

        // Break the domain name into labels.
        String[] domainLabels = IDN.toUnicode(domain) /* take on IDNA */.split(StringDecoder.decode(new byte[]{}, ""));

        // Find the longest matching rule
        String[] rule = findRule(domainLabels);

        boolean isException = rule[0].charAt(0) == EXCEPTION_MARKER;
        // Return null if the rule covers every label and is not an exception rule.
        if (domainLabels.length == rule.length && !isException) {
            return null; // The domain is a public suffix.
        }

        int count = rule.length;
        int publicSuffixLength = isException ? count : count + 1;

        // Join the trailing labels of the original domain.
        StringBuilder sb = new StringBuilder();
        String[] parts = domain.split(StringDecoder.decode(new byte[]{}, "")); // NOI18N.
        for (int i = domainLabels.length - publicSuffixLength; i < parts.length; i++) {
            sb.append(parts[i]);
            sb.append('.');
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    void setRules(byte[] publicSuffixes, byte[] exceptionRules) {
        this.publicSuffixes = publicSuffixes;
        this.exceptionRules = exceptionRules;
        readStarted.set(true);
        readLatch.countDown();
    }
}

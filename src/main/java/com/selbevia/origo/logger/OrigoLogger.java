/*
 * Gives one shared SLF4J ILoggerFactory, backed by OrigoLoggerFactory, to the rest of the program.
 */
package com.selbevia.origo.logger;

import com.selbevia.origo.api.logger.OrigoLoggerFactory;

import org.slf4j.ILoggerFactory;

public class OrigoLogger
{

    private static ILoggerFactory loggerFactory;

    private OrigoLogger() {
    }

    public static ILoggerFactory getLoggerFactory() {
        // The factory is created on the first call and reused afterwards.
        if (OrigoLogger.loggerFactory == null)
        {
            OrigoLogger.loggerFactory = new OrigoLoggerFactory();
        }
        return OrigoLogger.loggerFactory;
    }

}

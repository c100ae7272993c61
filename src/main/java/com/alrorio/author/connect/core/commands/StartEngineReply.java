/*
 * Decodes the device's reply to an engine start or stop command into a CommandResult. fromData
 * checks the raw bytes as a fixed two-byte reply for the start-engine command code and stores a
 * single status code. A negative acknowledgement is stored as 255, and a reply of the wrong size
 * gives null. For a stop request, the received code is first passed through
 * EngineStopResponseRxCodeReplacer, so getSpecificResult can decode start and stop replies with
 * one switch. getSpecificResult then maps that stored code to a CommandResult.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;

public class StartEngineReply
        extends AuthorReply
{
    private StartEngineReply(short replyArg)
    {
        super(replyArg);
    }

    /**
     * Start codes use 0x01 for "in progress" and the 0xF0 to 0xFC block for refusals. Stop-side
     * codes are 0x00, 0x20 and 0x21. All values fit in one unsigned byte.
     */
    private final static short ARG_IN_PROGRESS = 0x01;                         // Запуск двигателя уже выполняется
    private final static short ARG_ERROR_ENGINE_ALREADY_STARTED = 0xF0;         // Двигатель уже запущен
    private final static short ARG_ERROR_LOW_POWER = 0xF1;                      // Низкий уровень питания
    private final static short ARG_ERROR_NOT_INSTALLED = 0xF2;                  // Модуль автозапуска не установлен
    private final static short ARG_ERROR_WRONG_ENGINE_STATE = 0xF3;             // Двигатель находится в ошибочном состоянии
    private final static short ARG_ERROR_NO_CAN_CONNECTION = 0xF4;              // Отсутствует связь с CAN
    private final static short ARG_ERROR_CAN_MODULE_NOT_PAIRED = 0xF5;          // CAN модуль не спарен
    private final static short ARG_ERR_LOW_FUEL_LVL = 0xF6;                     // Низкий уровень топлива
    private final static short ARG_ERR_UNSUPPORT = 0xF7;                        // Не поддерживается
    private final static short ARG_ERR_NOT_LEARN = 0xF8;
    private final static short ARG_ERR_INVALID_MODE = 0xF9;                     // Недопустимый режим
    private final static short ARG_PERIMETER_VIOLATION = 0xFA;                  // Нарушение перимера
    private final static short ARG_GEARBOX_NOT_IN_PARKING = 0xFB;               // Коробка не в парковке
    private final static short ARG_PROGRAM_NEUTRAL_NOT_INSTALLED = 0xFC;        // Прогрмма «Нейтраль» не установлена
    private final static short ARG_STARTED = 0x00;                              // Двигатель запущен
    private final static short ARG_STOPPED = 0x20;                              // Двигатель остановлен
    private final static short ARG_STOPPING_IN_PROGRESS = 0x21;                 // Остановка двигателя уже выполняется

    /**
     *
     * @return StartEngineReply or null if data is invalid
     */
    public static StartEngineReply fromData(byte[] data,
                                       AutostartEngineAction operation )
    {
        // The parser needs the reply to carry CC_START_ENGINE and to be DATA_SIZE bytes long.
        // isNak is checked before isValidSize, so a NAK is accepted whatever its length.
        AuthorReplyParser parser =
                AuthorReplyParser.parseFixedReply( data, AuthorCommandCode.CC_START_ENGINE, DATA_SIZE );

        if( parser.isNak() )
        {
            return new StartEngineReply( (short) 255 );
        }
        else if ( !parser.isValidSize() )
        {
            return null;
        }

        // START and any other operation keep the raw code. Only STOP rewrites it before it is
        // stored in result.
        switch ( operation ){
            case START:

                return new StartEngineReply( parser.result() );

            case STOP:

                return new StartEngineReply( EngineStopResponseRxCodeReplacer.replace( parser.result() ) );

            default:

                return new StartEngineReply( parser.result() );
        }
    }

    @Override
    protected CommandResult getSpecificResult()
    {
        // result holds either the raw start code or the replaced stop code from fromData. Both
        // meet this one table. For example, 0xF1 gives ENGINE_LOW_POWER and 0x21 gives
        // ENGINE_STOPPING_IN_PROGRESS.
        switch( result )
        {
            //STARTING
            case ARG_IN_PROGRESS:

                return CommandResult.ENGINE_START_IN_PROGRESS;

            case ARG_ERROR_ENGINE_ALREADY_STARTED:

                return CommandResult.ENGINE_ALREADY_STARTED;

            case ARG_ERROR_LOW_POWER:

                return CommandResult.ENGINE_LOW_POWER;

            case ARG_ERROR_NOT_INSTALLED:

                return CommandResult.ENGINE_AUTOSTART_NOT_INSTALLED;

            case ARG_ERROR_WRONG_ENGINE_STATE:

                return CommandResult.ENGINE_WRONG_STATE;

            case ARG_ERROR_NO_CAN_CONNECTION:

                return CommandResult.ENGINE_NO_CAN;

            case ARG_ERROR_CAN_MODULE_NOT_PAIRED:

                return CommandResult.ENGINE_NOT_PAIRED;

            case ARG_ERR_LOW_FUEL_LVL:

                return CommandResult.ENGINE_LOW_FUEL_LEVEL;

            case ARG_ERR_UNSUPPORT:

                return CommandResult.ENGINE_NON_SUPPORTED;

            case ARG_ERR_NOT_LEARN:

                return CommandResult.ENGINE_NOT_LEARN;

            case ARG_ERR_INVALID_MODE:

                return CommandResult.ENGINE_INVALID_MODE;

            case ARG_PERIMETER_VIOLATION:

                return CommandResult.ENGINE_PERIMETER_VIOLATION;

            case ARG_GEARBOX_NOT_IN_PARKING:

                return CommandResult.ENGINE_GEARBOX_NOT_IN_PARKING;

            case ARG_PROGRAM_NEUTRAL_NOT_INSTALLED:

                return  CommandResult.ENGINE_PROGRAM_NEUTRAL_NOT_INSTALLED;

            //STOPPING
            case ARG_STARTED:

                return CommandResult.ENGINE_STARTED;

            case ARG_STOPPED:

                return CommandResult.ENGINE_STOPPED;

            case ARG_STOPPING_IN_PROGRESS:

                return CommandResult.ENGINE_STOPPING_IN_PROGRESS;

            // Any code outside the table, including one the stop replacer yields that is not
            // listed here, ends in an IllegalStateException rather than a default result.
            default:

                throw new IllegalStateException( "Cannot determine command result for arg " + result );

        }
    }

    private final static int DATA_SIZE = 2;
}

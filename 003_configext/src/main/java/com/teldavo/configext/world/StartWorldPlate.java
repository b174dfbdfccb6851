/*
 * Offers a player a choice of starting world and, while that offer stands, holds back the realm
 * expansion's own start-world question by writing into its persisted player data. offer builds the
 * world ids from the server's levels, orders them through StartWorldRules using bodyOrder, and
 * marks each one airless or not. shows decides from settings and both data tags whether to display
 * the plate, and send pushes it over the PerkNetwork channel. holdTheirs sets their done flag
 * together with our HELD flag, and release clears both only when HELD is set, so a done flag we
 * did not set is left alone.
 */
package com.teldavo.configext.world;

import com.teldavo.configext.StartPlacePacket;
import com.teldavo.configext.client.PerkNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.PacketDistributor;

/**
 * The plate that lets a player choose which world they start in, when more than one world is
 * offered, and the hold it puts on the realm expansion's own start-world choice meanwhile.
 */
public final class StartWorldPlate
{
    private StartWorldPlate(){}

    /**
     * Set on our data while we hold theirs.
     */
    static final String HELD="heldWorldPlate";

    // The flag set on their data to hold their own choice.

    static final String THEIRS_DONE="done";

    public static final class Rules{
        private Rules(){}

        /**
         * Whether the plate is shown: on, more than one world, theirs untouched, and nothing chosen yet.
         */
        public static boolean shows(boolean enabled,boolean every,int count,
                                     boolean theirs,boolean difference){
            // All five must hold. difference, a pre-world choice already on record, always hides
            // the plate.
            return enabled&&every&&count>1
                    &&theirs&&!difference;
        }
        /**
         * Whether to hold their choice: on, theirs empty, not done, and more than one world.
         */
        public static boolean holds(boolean enabled,boolean every,boolean andOur,boolean settled,int count){
            // A count of 1 never holds, since there is nothing to choose between.
            return enabled&&every&&andOur&&!(settled)
                    &&count>1;
        }
        /**
         * Whether they ask their own question: ours was not shown, and they ask or we held them.
         */
        public static boolean asksTheirs(boolean openedForThem,boolean born,boolean held){
            // openedForThem true always gives false; otherwise either a birth or a hold is enough.
            return !(openedForThem)&&((born)||(held));
        }

        /**
         * Whether an answer is one of the worlds offered.
         */
        public static boolean takes(String answered,List<String> offered){
            // Matched by exact string equality through contains, so an answer must spell an
            // offered id exactly, case included.
            return answered!=null&&!answered.isEmpty()
                    &&offered!=null&&offered.contains(answered);
        }

        /**
         * Whether they are still sheltered: offered, and fewer ticks since than the shelter allows.
         */
        public static boolean shelters(boolean offered,long ticksSince,int seconds){
            // Negative elapsed ticks do not shelter. Seconds are clamped and multiplied by 20, so
            // 60 shelters while ticksSince is below 1200.
            return offered&&ticksSince>=0L
                    &&ticksSince<shelterSeconds(seconds)*20L;
        }

        /**
         * Shelter seconds held to 0..600.
         */
        public static int shelterSeconds(int seconds){
            return Math.max(0,Math.min(600,seconds));
        }
    }

    /**
     * The worlds offered, and which of them cannot be breathed.
     */
    public record Offer(List<String> ids,boolean[]airless){}

    /**
     * The worlds the server has, in the order offered, each marked airless or not.
     */
    static Offer offer(MinecraftServer server){
        List<String>ids=new ArrayList<>();
        for(ResourceKey<Level>key:server.m_129784_()){ids.add(key.m_135782_().toString());}
        // Reassigned to the ordered list. The airless flags below follow this order, so index i of
        // both arrays refers to the same world.
        ids=StartWorldRules.offered(ids,StartWorldPlate.bodyOrder());
        boolean[]airless=new boolean[ids.size()];
        for(int i=0;i<ids.size();i++){
            ServerLevel dim=StartWorldPlate.levelOf(server,ids.get(i));
            // A world whose level cannot be found is marked false, not airless.
            airless[i]=dim!=null&&!StartLanding.breathable(ids.get(i),dim);
        }
        return new Offer(List.copyOf(ids),airless);
    }

    private static ServerLevel levelOf(MinecraftServer server,String id){
        try{
            // An id that is not a valid resource location throws here and becomes null rather than
            // failing offer.
            ResourceKey<Level>key=ResourceKey.m_135785_(
                    Registries.f_256858_,new ResourceLocation(id));
            return server.m_129880_(key);
        }catch(Throwable notAnId){
            return null;
        }
    }

    /**
     * The solar system's body order, read by reflection when the void incursion mod is loaded;
     * empty otherwise.
     */
    public static List<String>bodyOrder(){
        List<String>ids=new ArrayList<>();
        // Without that mod the empty list is returned and no reflection runs.
        if(!ModList.get().isLoaded("teldavo_void_incursion")){return ids;}
        try{
            Class<?>system=Class.forName("com.teldavo.voidincursion.space.SolarSystem");
            // Expects a static bodies() returning a List and an id() on each body. Any mismatch
            // lands in the catch, and the ids gathered so far are still returned.
            for(Object body:(List<?>)system.getMethod("bodies").invoke(null)){
                ids.add(String.valueOf(body.getClass().getMethod("id").invoke(body)));
            }
        }catch(Throwable absent){/* no solar system to order by */}
        return ids;
    }

    /**
     * Whether the kit is on and the black tech mod is there to suit them.
     */
    static boolean suited(){
        return StartPlaces.kit()
                &&ModList.get().isLoaded("teldavo_black_tech");
    }

    /**
     * Whether this player is shown the plate.
     */
    static boolean shows(ServerPlayer player,Offer offer){
        CompoundTag ours=StartPlaces.kept(player);
        // Their data counts as untouched when empty, or when we are the ones holding it.
        boolean theirsUntouched=StartWorldPlate.theirs(player).m_128456_()||(ours.m_128471_(StartWorldPlate.HELD));
        // A "preWorld" key on our data, which StartBorn.levelFor writes, is what hides the plate.
        return StartWorldPlate.Rules.shows(StartPlaces.choose(),StartPlaces.everyWorld(),
                offer.ids().size(),theirsUntouched,ours.m_128441_("preWorld"));
    }

    /**
     * Sends the offer to the player; false when it could not be sent.
     */
    static boolean send(ServerPlayer player,Offer offer){
        try{
            // Sends the ids, the aligned airless flags and whether a kit suit can be given; any
            // throwable while sending reports false.
            PerkNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(()->player),
                    StartPlacePacket.worlds(offer.ids(),offer.airless(),StartWorldPlate.suited()));
            return true;
        }catch(Throwable notConnected){
            return false;
        }
    }

    /**
     * Marks their start-world choice done so it is not asked while ours is open, and remembers
     * that we did.
     */
    public static void holdTheirs(ServerPlayer player){
        // Does nothing unless the realm expansion is loaded, since the tag touched below belongs
        // to it.
        if(player==null||!ModList.get().isLoaded("teldavo_realm_expansion")) return;
        try{
            CompoundTag ours=StartPlaces.kept(player);
            CompoundTag theirs=StartWorldPlate.theirs(player);
            // Their empty tag and our "done" flag fill holds' third and fourth arguments. Building
            // the offer here needs the player's server.
            if(!StartWorldPlate.Rules.holds(StartPlaces.choose(),StartPlaces.everyWorld(),
                    theirs.m_128456_(),ours.m_128471_(StartWorldPlate.THEIRS_DONE),
                    StartWorldPlate.offer(player.f_8924_).ids().size())){return;}
            // Their flag and ours are written together, so release can tell a hold we made from a
            // done flag they set themselves.
            theirs.m_128379_(StartWorldPlate.THEIRS_DONE,true);
            StartWorldPlate.keepTheirs(player,theirs);
            ours.m_128379_(StartWorldPlate.HELD,true);
            StartPlaces.keep(player,ours);
        }catch(Throwable ignored){}
    }

    /**
     * Undoes {@link #holdTheirs}; false when nothing was held.
     */
    static boolean release(ServerPlayer player){
        CompoundTag ours=StartPlaces.kept(player);
        // Without HELD nothing is changed, so their own done flag survives.
        if(!(ours.m_128471_(StartWorldPlate.HELD))){return false;}
        CompoundTag theirs=StartWorldPlate.theirs(player);
        // Removing done can leave their tag empty, in which case keepTheirs drops it.
        theirs.m_128473_(StartWorldPlate.THEIRS_DONE);
        StartWorldPlate.keepTheirs(player,theirs);
        ours.m_128473_(StartWorldPlate.HELD);
        StartPlaces.keep(player,ours);
        return true;
    }

    /**
     * Their start-world data, or an empty tag.
     */
    static CompoundTag theirs(Player player){
        // Reads the PlayerPersisted compound on the player's data, then the realm expansion's
        // start-world key inside it.
        return player.getPersistentData()
                .m_128469_("PlayerPersisted")
                .m_128469_("teldavo_realm_expansion.start_world");
    }

    /**
     * Writes their start-world data back, removing it when empty.
     */
    private static void keepTheirs(Player player,CompoundTag theirs){
        CompoundTag data=player.getPersistentData();
        CompoundTag persisted=data.m_128469_("PlayerPersisted");
        // An empty tag is removed instead of stored, so a released hold reads the same as one
        // never written.
        if(theirs.m_128456_()){
            persisted.m_128473_("teldavo_realm_expansion.start_world");
        }else{
            persisted.m_128365_("teldavo_realm_expansion.start_world",theirs);
        }
        // The edited PlayerPersisted compound is put back on the player's data.
        data.m_128365_("PlayerPersisted",persisted);
    }
}
